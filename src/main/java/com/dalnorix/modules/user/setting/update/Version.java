/*
 * Update description carried in the data field of the version reply and read by UpdateManager.
 */
package com.dalnorix.modules.user.setting.update;

public class Version {

    String  apk_version;
    String  apk_url;
    String  apk_updateInfo;
    int apk_forceInstall;/*1表示强制更新*/
}
