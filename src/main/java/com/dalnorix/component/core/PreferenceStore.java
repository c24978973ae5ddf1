/*
 * Static accessors over several private SharedPreferences files. user_info holds the account
 * (username, real name, version, password), other_info holds the school id, topic category and the
 * log date used by AppLog, topic_like holds per-topic like flags, order_info holds the order
 * contact fields, and setting_info holds the auto-download switch. init must receive a Context
 * before any accessor runs, because every method opens its file through that static field. Setters
 * stage one value and call apply, which updates the in-memory copy at once and writes to disk in
 * the background. Only the password goes through an AES-GCM layer backed by an Android Keystore
 * key, on API 23 and later.
 */
package com.dalnorix.component.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * 程序偏好设置
 */
public class PreferenceStore {
    /**
     * Shared by every accessor and null until init runs, so any call made before init throws a
     * NullPointerException; whatever Context is passed is held for the life of the process.
     */
    private static Context context;

    /**
     * 初始化上下文
     */
    public static void init(Context ctx) {
        context = ctx;
    }

    /**
     * 设置学校ID
     */
    public static void setSchoolId(int id) {
        SharedPreferences prefsPrivate = context.getSharedPreferences(
                "other_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEdit = prefsPrivate.edit();
        prefsPrivateEdit.putInt("school_id", id);

        prefsPrivateEdit.apply();
    }

    /**
     * 得到学校ID
     *
     * @return id
     */
    public static int getSchoolId() {
        SharedPreferences prefs = context.getSharedPreferences("other_info",
                Context.MODE_PRIVATE);
        // Returns 1 when no id has been saved yet.
        return prefs.getInt("school_id", 1);
    }

    /**
     * 设置应用版本号
     */
    public static void setVersion(String version) {
        SharedPreferences prefsPrivate = context.getSharedPreferences(
                "user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEdit = prefsPrivate.edit();
        prefsPrivateEdit.putString("version", version);
        prefsPrivateEdit.apply();
    }

    /**
     * 得到应用版本号
     *
     * @return version
     */
    public static String getVersion() {
        SharedPreferences prefs = context.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        return prefs.getString("version", "");
    }

    /**
     * 设置用户名
     */
    public static void setUsername(String username) {
        SharedPreferences prefsPrivate = context.getSharedPreferences(
                "user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEdit = prefsPrivate.edit();
        prefsPrivateEdit.putString("username", username);

        prefsPrivateEdit.apply();
    }

    /**
     * 得到用户名
     *
     * @return username
     */
    public static String getUsername() {
        SharedPreferences prefs = context.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        return prefs.getString("username", "");
    }

    /**
     * 设置真名
     */
    public static void setTruename(String truename) {
        SharedPreferences prefsPrivate = context.getSharedPreferences(
                "user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEdit = prefsPrivate.edit();
        prefsPrivateEdit.putString("truename", truename);

        prefsPrivateEdit.apply();
    }

    /**
     * 得到真名
     *
     * @return truename
     */
    public static String getTruename() {
        SharedPreferences prefs = context.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        return prefs.getString("truename", "");
    }

    /**
     * 设置密码
     * From API 23 it is kept encrypted ("sealed_password") with a key that stays in the Android Keystore,
     * so the file and its backups do not give it; below that the system has no such key and it is kept as before.
     */
    public static void setPassword(String password) {
        SharedPreferences prefsPrivate = context.getSharedPreferences(
                "user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEdit = prefsPrivate.edit();
        if (Build.VERSION.SDK_INT >= 23) {
            // putString and remove are chained on the same editor, so the sealed copy replaces the
            // plain one in a single apply.
            prefsPrivateEdit.putString("sealed_password", seal(password)).remove("password");
        } else {
            prefsPrivateEdit.putString("password", password);
        }

        prefsPrivateEdit.apply();
    }

    /**
     * 得到密码
     *
     * @return password
     */
    public static String getPassword() {
        SharedPreferences prefs = context.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        // A sealed entry takes priority; when it is present the plain key is never read.
        if (prefs.contains("sealed_password")) {
            return unseal(prefs.getString("sealed_password", ""));
        }
        String password = prefs.getString("password", "");
        if (!password.equals("") && Build.VERSION.SDK_INT >= 23) {
            setPassword(password); // kept as text by an earlier version: sealed from now on
        }
        return password;
    }

    /** AES-GCM under the Keystore key: "iv:ciphertext" in Base64; "" stays "", and a failure keeps no password. */
    private static String seal(String password) {
        if (password.equals("")) {
            return "";
        }
        try {
            // NoPadding matches the ENCRYPTION_PADDING_NONE restriction set on the key in
            // passwordKey; any other transformation would be rejected when the cipher is
            // initialised.
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // No IV is supplied, so the provider generates a fresh random one on each call. It has
            // to be read back with getIV and stored next to the ciphertext, or the text could not
            // be decrypted.
            cipher.init(Cipher.ENCRYPT_MODE, passwordKey());
            byte[] sealed = cipher.doFinal(password.getBytes("UTF-8"));
            // The result looks like this: a 12-byte IV becomes 16 Base64 characters, then ':',
            // then the ciphertext with its 16-byte GCM tag on the end.
            return Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":" + Base64.encodeToString(sealed, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    private static String unseal(String sealed) {
        if (sealed.equals("")) {
            return "";
        }
        try {
            // Base64 output never contains ':', so the split gives exactly the IV and the
            // ciphertext that seal wrote.
            String[] parts = sealed.split(":");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // 128 is the tag length in bits, matching what seal produced with the provider
            // default. If the stored text or IV was altered, authentication fails in doFinal and
            // the catch below applies.
            cipher.init(Cipher.DECRYPT_MODE, passwordKey(), new GCMParameterSpec(128, Base64.decode(parts[0], Base64.NO_WRAP)));
            return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            return ""; // the key is gone (e.g. a backup restored on another device): the user logs in again
        }
    }

    /**
     * Returns the one AES key under the alias user_password and creates it inside the Keystore on
     * first use. The key material stays in the Keystore and is only used through Cipher.
     */
    private static SecretKey passwordKey() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The AndroidKeyStore instance must be loaded, with null parameters, before aliases can be
        // queried.
        keyStore.load(null);
        if (!keyStore.containsAlias("user_password")) {
            KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            // The purposes, block mode and padding set here limit the key to AES/GCM/NoPadding
            // encrypt and decrypt. Randomized encryption is left at its default, which is why seal
            // cannot choose its own IV.
            generator.init(new KeyGenParameterSpec.Builder("user_password",
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build());
            return generator.generateKey();
        }
        return (SecretKey) keyStore.getKey("user_password", null);
    }

    /**
     * 记录日志文件的创建时间，有效期为一天
     *
     * @param time 时间格式为"yyyy-MM-dd"
     */
    public static void setLogDate(String time) {
        SharedPreferences prefsPrivate = context.getSharedPreferences(
                "other_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEdit = prefsPrivate.edit();
        // AppLog.checkLogDate compares this value with today's yyyy-MM-dd string to decide whether
        // log.txt belongs to an earlier day.
        prefsPrivateEdit.putString("log_date", time);

        prefsPrivateEdit.apply();
    }

    /**
     * 得到记录日志文件的创建时间
     *
     * @return 返回值格式为"yyyy-MM-dd"
     */
    public static String getLogDate() {
        SharedPreferences prefs = context.getSharedPreferences("other_info",
                Context.MODE_PRIVATE);
        return prefs.getString("log_date", "");
    }

    /**
     * 记录当前话题分类
     */
    public static void setTopicCategory(int category) {
        SharedPreferences prefsPrivate = context.getSharedPreferences(
                "other_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEdit = prefsPrivate.edit();
        prefsPrivateEdit.putInt("topic_category", category);

        prefsPrivateEdit.apply();
    }

    /**
     * 得到当前话题分类
     *
     * @return category
     */
    public static int getTopicCategory(int defaultCategory) {
        SharedPreferences prefs = context.getSharedPreferences("other_info",
                Context.MODE_PRIVATE);
        // The caller chooses the value returned when no category has been stored.
        return prefs.getInt("topic_category", defaultCategory);
    }

    /**
     * 记录话题是否已赞过，赞过为true，没赞过为false，默认是false
     */
    public static void setTopicLike(int topicId, boolean isLike) {
        SharedPreferences prefsPrivate = context.getSharedPreferences(
                "topic_like", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEdit = prefsPrivate.edit();
        // Int ids become string keys, e.g. topic 42 is stored under "42". isTopicLike builds the
        // same key with topicId + "", so both sides match.
        prefsPrivateEdit.putBoolean("" + topicId, isLike);// 强转String类型为key

        prefsPrivateEdit.apply();
    }

    /**
     * 判断该话题是否已赞过，赞过为true，没赞过为false
     *
     * @return isLike
     */
    public static boolean isTopicLike(int topicId) {
        SharedPreferences prefs = context.getSharedPreferences("topic_like",
                Context.MODE_PRIVATE);
        // Topics that were never recorded read as not liked.
        return prefs.getBoolean(topicId + "", false);// 强转String类型为key
    }

    /**
     * 设置订单姓名
     */
    public static void setOrderName(String name) {
        SharedPreferences prefsPrivate = context.getSharedPreferences(
                "order_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEdit = prefsPrivate.edit();
        prefsPrivateEdit.putString("order_name", name);

        prefsPrivateEdit.apply();
    }

    /**
     * 设置订单号码
     */
    public static void setOrderNumber(String mobile) {
        SharedPreferences prefsPrivate = context.getSharedPreferences(
                "order_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEdit = prefsPrivate.edit();
        prefsPrivateEdit.putString("order_number", mobile);

        prefsPrivateEdit.apply();
    }

    /**
     * 得到订单姓名
     *
     * @return name
     */
    public static String getOrderName() {
        SharedPreferences prefs = context.getSharedPreferences("order_info",
                Context.MODE_PRIVATE);
        return prefs.getString("order_name", "");
    }

    /**
     * 得到订单号码
     *
     * @return mobile
     */
    public static String getOrderNumber() {
        SharedPreferences prefs = context.getSharedPreferences("order_info",
                Context.MODE_PRIVATE);
        return prefs.getString("order_number", "");
    }

    /**
     * 设置是否自动下载
     */
    public static void setAutoDownload(boolean autoDownload) {
        SharedPreferences prefsPrivate = context.getSharedPreferences(
                "setting_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEdit = prefsPrivate.edit();
        prefsPrivateEdit.putBoolean("is_auto_download", autoDownload);

        prefsPrivateEdit.apply();
    }

    /**
     * 判断是否自动下载
     * @return true自动下载，false手动下载
     */
    public static boolean isAutoDownload() {
        SharedPreferences prefs = context.getSharedPreferences("setting_info",
                Context.MODE_PRIVATE);
        // Auto-download stays on until it is explicitly turned off.
        return prefs.getBoolean("is_auto_download", true);
    }
}
