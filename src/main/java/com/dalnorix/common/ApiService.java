/*
 * Declares the app's whole HTTP contract as a Retrofit interface: each method names a path
 * relative to the base URL set in RetrofitClient, and Retrofit builds the request from the
 * annotations. @GET methods put their arguments in the URL query string, while @FormUrlEncoded
 * @POST methods send them as form fields in the request body. Every call returns an RxJava
 * Observable of a Result wrapper, and nothing is sent until it is subscribed. Callers such as
 * LoginGate choose the threads and pass the Result through ResultMapper, which keeps it only when
 * its code is 1.
 */
package com.dalnorix.common;

import com.dalnorix.modules.homepage.domain.BannerInfo;
import com.dalnorix.modules.homepage.domain.SchoolInfo;
import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.talking.domain.TalkerListContent;
import com.dalnorix.modules.talking.domain.TalkingBanner;
import com.dalnorix.modules.talking.domain.TalkingDetailContent;
import com.dalnorix.modules.talking.domain.TalkingDetailReview;
import com.dalnorix.modules.talking.domain.TalkingHomePageData;
import com.dalnorix.modules.talking.domain.TalkingLeafNodes;
import com.dalnorix.modules.talking.domain.TalkingListContent;
import com.dalnorix.modules.topic.domain.FirstField;
import com.dalnorix.modules.topic.domain.SecondField;
import com.dalnorix.modules.topic.domain.TopicAnswer;
import com.dalnorix.modules.topic.domain.TopicComment;
import com.dalnorix.modules.topic.domain.TopicContentDetail;
import com.dalnorix.modules.topic.domain.TopicContentDetailSingle;
import com.dalnorix.modules.topic.domain.TopicList;
import com.dalnorix.modules.user.center.domain.UserAnswerContent;
import com.dalnorix.modules.user.center.domain.UserCenterInfo;
import com.dalnorix.modules.user.center.domain.UserTopicContent;
import com.dalnorix.modules.user.center.ui.orderFragment.domain.UserCreateOrder;
import com.dalnorix.modules.user.center.ui.orderFragment.domain.UserOrderContent;
import com.dalnorix.modules.user.center.ui.postFragment.domain.UserPostTalkingContent;
import com.dalnorix.modules.user.index.domain.CommentList;
import com.dalnorix.modules.user.index.domain.Interaction;
import com.dalnorix.modules.user.index.domain.Resume;
import com.dalnorix.modules.user.index.domain.TalkingInfo;
import com.dalnorix.modules.user.index.domain.TalkingList;
import com.dalnorix.modules.user.index.domain.UserInfo;
import com.dalnorix.modules.user.setting.update.Version;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * RetrofitClient.getApiService creates and caches one implementation of this interface. Server
 * paths are case-sensitive, so prefixes such as "comment/" and "Comments/" must stay exactly as
 * written.
 */
public interface ApiService {

    /**
     * 登陆相关
     */
    @FormUrlEncoded @POST("user/userLogin")
    Observable<Result<Object>> login(
            @Field("loginType") int loginType
            , @Field("account") String account
            , @Field("password") String password
    );

    /**
     * Registration step 1 sends the phone number as the account query parameter. Steps 2 and 3
     * carry no account, so the server must link them to this step through state kept between
     * calls, such as the cookies MemoryCookieJar sends back for the host.
     */
    @GET("user/registerApp1")
    Observable<Result<Object>> registerStep1(@Query("account") String phoneNumber);

    /**
     * Form-posts the code for the number given in step 1, so it must follow registerStep1 in the
     * same cookie session.
     */
    @FormUrlEncoded @POST("user/registerApp2")
    Observable<Result<Object>> registerStep2(@Field("code") String phoneCode);

    /**
     * Final registration step. The password goes in the POST body, which RetrofitClient's BASIC
     * logging does not print.
     */
    @FormUrlEncoded @POST("user/registerApp3")
    Observable<Result<Object>> registerStep3(@Field("userName") String userName,
                                    @Field("userPassword") String userPassword);

    /**
     * Password recovery follows the same pattern as registration: step 1 posts the account, and
     * step 2 posts the code without repeating the account.
     */
    @FormUrlEncoded
    @POST("user/findPasswordApp1")
    Observable<Result<Object>> findPasswordStep1(@Field("account") String phoneNumber);

    /**
     * The new password travels as a form field, so it stays out of the URL and the request log.
     */
    @FormUrlEncoded
    @POST("user/findPasswordApp2")
    Observable<Result<Object>> findPasswordStep2(@Field("code") String phoneCode, @Field("userPassword") String newPassword);

    /**
     * Takes no parameters, so the server can judge login state only from the cookies sent with the
     * request, that is, from an earlier login in the same cookie jar.
     */
    @GET("user/isLogin")
    Observable<Result<Object>> checkLogin();

    /**
     * Ends the server session. Cookies stored in MemoryCookieJar stay unless this response
     * replaces them.
     */
    @GET("user/signout")
    Observable<Result<Object>> signOut();

    /**
     * 用户信息相关
     */

    @GET("user/getBasicInfo")
    Observable<Result<UserInfo>> getBasicUserInfo(@Query("userId") int userId);

    /**
     * userId selects whose resume is read, in the same way as the other per-user getters around
     * it.
     */
    @GET("user/getUserResume")
    Observable<Result<Resume>> getUserResume(@Query("userId") int userId);

    @GET("user/getAttentionCount")
    Observable<Result<Interaction>> getAttentionCount(@Query("userId") int userId);

    /**
     * Lives under the topic/ path, though it returns user-center data for userId.
     */
    @GET("topic/getUserDetailMsgById")
    Observable<Result<UserCenterInfo>> getUserCenterInfo(@Query("userId") int userId);

    /**
     * 评论相关
     */
    @GET("comment/getAllCommentByUser")
    Observable<Result<CommentList>> getUserComments(@Query("userId") int userId, @Query("page") int page);

    /**
     * The comment text goes in the form field named context, and answerId ties it to an answer.
     */
    @FormUrlEncoded
    @POST("Comments/addAComments")
    Observable<Result<Object>> addComment(@Field("answerId") int answerId, @Field("context") String content);

    /**
     * 话题相关
     */

    @GET("topic/getAllTopicByUserId")
    Observable<Result<UserTopicContent>> getUserTopics(@Query("userId") int userId, @Query("page") int page);

    /**
     * page selects one slice of the topics under field_id. The TopicList wrapper is also used for
     * the answer and comment lists below.
     */
    @GET("topic/getAllTopicByFieldID")
    Observable<Result<TopicList<TopicContentDetail>>> getTopicsByField(@Query("field_id") int field_id,
                                                              @Query("page") int page);

    /**
     * Returns a list even for a single topic_id, so callers must pick the element they need from
     * the ArrayList.
     */
    @GET("topic/getDetailTopic")
    Observable<Result<ArrayList<TopicContentDetailSingle>>> getTopicDetail(@Query("topic_id") int topic_id);

    /**
     * The Java argument is pageNum, but it is sent as the query parameter page.
     */
    @GET("topic/getNewTopicsByUser")
    Observable<Result<TopicList<TopicContentDetail>>> getNewTopics(@Query("page") int pageNum);

    /**
     * Creates a topic through GET, so title and intro are percent-encoded into the URL query
     * string rather than sent in a body.
     */
    @GET("topic/AddATopic")
    Observable<Result<Object>> addTopic(@Query("title") String title, @Query("intro") String intro,
                               @Query("takingTypeId") int takingTypeId);

    /**
     * 答案相关
     */
    @GET("answer/getAnswersByTopicId")
    Observable<Result<TopicList<TopicAnswer>>> getAnswersByTopic(@Query("topic_id") int topic_id,
                                                        @Query("page") int page);

    /**
     * Paged by page like getUserTopics, but parsed into UserAnswerContent rather than a TopicList.
     */
    @GET("answer/getAllAnswerByUserId")
    Observable<Result<UserAnswerContent>> getUserAnswers(@Query("userId") int userId, @Query("page") int page);

    /**
     * Takes the text first and the topic id second, the reverse of most methods here.
     */
    @FormUrlEncoded
    @POST("answer/addAnswer")
    Observable<Result<Object>> addAnswer(@Field("context") String context, @Field("topic_id") int topicId);

    /**
     * A state-changing GET that carries only answerId in the query string.
     */
    @GET("answer/addIsLike")
    Observable<Result<Object>> likeAnswer(@Query("answerId") int answerId);

    //获取一条回答
    @GET("answer/getAnswerDetailById")
    Observable<Result<TopicAnswer>> getAnswerDetail(@Query("answerId") int answerId);

    /**
     * 话题评论相关
     */
    @GET("Comments/getCommentsByAnswerId")
    Observable<Result<TopicList<TopicComment>>> getCommentsByAnswer(@Query("answerId") int answerId,
                                                           @Query("page") int page);

    /**
     * 话题分类相关
     */
    @GET("talkingType/getFirstTalkingType")
    Observable<Result<ArrayList<FirstField>>> getFirstTalkingTypes();

    @GET("talkingType/getSecondTalkingType")
    Observable<Result<ArrayList<SecondField>>> getSecondTalkingTypes(@Query("talkingTypeId") int talkingTypeId);

    //获取Banner
    @GET("banner/Bannerindex")
    Observable<Result<ArrayList<BannerInfo>>> getBanners(@Query("campus_id") int campusId);
    //更新客户端
    @GET("user/apkVersion")
    Observable<Result<Version>> getApkVersion();
    /**
     * Filters by campus_id, like getBanners.
     */
    @GET("talking/Specialtalking")
    Observable<Result<ArrayList<TalkingInfo>>> getSpecialTalkings(@Query("campus_id") int campusId);
    @GET("talking/ShowHomePageNode")
    Observable<Result<ArrayList<TalkingHomePageData>>> getHomePageNodes();
    //获取广告部分
    @GET("talking/getBannerPicture")
    Observable<Result<TalkingBanner>> getBannerPicture();
    /**
     * Shares its path and query names with getTalkerList, and only the parsed result type differs.
     * The Java arguments put sex before type here but type before sex there, so a call moved
     * between the two methods must swap them.
     */
    @GET("talking/ShowTalkingByCfOrCyOrCs")
    Observable<Result<TalkingListContent>> getTalkingListByFilter(@Query("LeafNode_id") int leaf_node_id,
                                                         @Query("RootNode_id") int root_node_id,
                                                         @Query("city_id") int city_id,
                                                         @Query("campus_id") int campus_id,
                                                         @Query("pageCount") int page_count,
                                                         @Query("sex") int sex,
                                                         @Query("type") int type,
                                                         @Query("style") int style);
    /**
     * Sends the same request as getTalkingListByFilter, but parses the body as TalkerListContent.
     */
    @GET("talking/ShowTalkingByCfOrCyOrCs")
    Observable<Result<TalkerListContent>> getTalkerList(@Query("LeafNode_id") int leaf_node_id,
                                               @Query("RootNode_id") int root_node_id,
                                               @Query("city_id") int city_id,
                                               @Query("campus_id") int campus_id,
                                               @Query("pageCount") int page_count,
                                               @Query("type") int type,
                                               @Query("sex") int sex,
                                               @Query("style") int style);

    //获取话题表的叶子节点
    @GET("talking/SelectT_taking_leafNodesByNode_id")
    Observable<Result<ArrayList<TalkingLeafNodes>>> getTalkingLeafNodes(@Query("taking_type_id") int taking_type_id);

    /**
     * The query name TalkingId is capitalised unlike the Java name, and it must match the server
     * exactly.
     */
    @GET("talking/talkingshow")
    Observable<Result<TalkingDetailContent>> getTalkingDetail(@Query("TalkingId") int talking_id);

    //获取评论咯
    @GET("talking/talkingcomment")
    Observable<Result<TalkingDetailReview>> getTalkingComments(@Query("TalkingId") int talking_id, @Query("page") int pageCount);
    /**
     * Returns a raw Result, so its data is not bound to a domain type. The order id is a String
     * here, as in confirmOrderFinish.
     */
    @FormUrlEncoded
    @POST("comment/lpySaveTalkingComment")
    Observable<Result> saveTalkingComment(@Field("orderId") String orderId, @Field("strTalkingComment") String strtalkingcontext);

    // ------------- 订单部分 ----------------
    @GET("order/createOrderInfo")
    Observable<Result<UserCreateOrder>> createOrder(@Query("talkingId") int talkingID, @Query("order_user_tel") String order_user_tel, @Query("order_user_realname") String order_user_realname, @Query("order_user_extr_info") String order_user_extr_info);


    /**
     * state filters the orders and pageNum pages them. getOrdersPage uses the same path without
     * state.
     */
    @GET("order/selectUserOrderByStatus")
    Observable<Result<UserOrderContent>> getUserOrdersByStatus(@Query("state") int state, @Query("pageNum") int pageNum);

    /**
     * orderId is a String, while talking ids elsewhere in this interface are ints.
     */
    @GET("order/confirmTakingFinish")
    Observable<Result<Object>> confirmOrderFinish(@Query("orderId") String orderId);

    /**
     * Same path and parameters as getUserPostTalkings. Only the result type differs, so each
     * caller picks the shape it parses.
     */
    @GET("talking/getUserTalking")
    Observable<Result<TalkingList>> getUserTalkings(@Query("userId") int userId, @Query("page") int page, @Query("state") int state);

    @GET("talking/getUserTalking")
    Observable<Result<UserPostTalkingContent>> getUserPostTalkings(@Query("userId") int userId, @Query("page") int page, @Query("state") int state);

    @GET("campus/getALLcampusname")
    Observable<Result<ArrayList<SchoolInfo>>> getSchoolList();

    /**
     * Same path as getUserOrdersByStatus but without the state parameter, so the server's handling
     * of a missing state decides which orders come back.
     */
    @GET("order/selectUserOrderByStatus")
    Observable<Result<UserOrderContent>> getOrdersPage(@Query("pageNum") int pageNum);

}
