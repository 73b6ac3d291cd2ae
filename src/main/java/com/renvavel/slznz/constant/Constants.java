/*
 * Collects message codes, key strings, storage paths and server endpoint templates as static
 * fields, all first assigned when Constants is loaded. Most endpoints are BASE_URL plus a path
 * whose query keeps %s slots (the live class list uses %d for start and pageSize) to be filled
 * with String.format, which inserts arguments as given with no URL encoding. BASE_URL and JUMPURL
 * read system properties, so those must be set before the class loads. Most fields are public and
 * not final: code may reassign them, but derived URLs keep whatever BASE_URL held at load time.
 */
package com.renvavel.slznz.constant;

import android.os.Environment;

public class Constants {
    /**
     * These static final String literals are compile-time constants, so javac copies their values
     * into the classes that use them; a changed value takes effect only in code that is
     * recompiled.
     */
    public static final String ACTION_PROGRESS = "action_progress";
    public static final String ACTION_PROGRESS2 = "action_progress2";
    public static final String ACTION_PURCHASE = "action_purchase";
    public static final int MSG_PROGRESS = 100001;
    public static final int MSG_DOWN_OVER = 100002;
    /**
     * Derived from MSG_PROGRESS: 100001 + 2 = 100003 and 100001 + 3 = 100004, just after
     * MSG_DOWN_OVER's 100002, so changing MSG_PROGRESS shifts both. MSG_BOOK_ERROR below is the
     * separate literal 10005 and does not move with it.
     */
    public static final int MSG_BOOK_PAUSE = MSG_PROGRESS + 2;
    public static final int MSG_BOOK_START = MSG_PROGRESS + 3;
    public static final int MSG_BOOK_ERROR = 10005;
    /**
     * Several templates below hard-code 10 in their query (pageSize=10, end=10) instead of reading
     * this field, so changing it leaves those requests unchanged.
     */
    public static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * The key text is what gets matched, not the field name: EXTRA_BOOK_ID carries the text
     * CourseID.
     */
    public static final String EXTRA_BOOK_ID = "CourseID";
    public static final String EXTRA_PLAY_TYPE = "playType";
    public static final String EXTRA_TYPE = "type";

    /**
     * Resolved once at class load from the external storage root; it points inside the
     * LOCAL_BASE_PATH folder but is built on its own, so reassigning one does not update the
     * other.
     */
    public static String picture_temp = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/slzn/iconTemp.jpg";

    public static String LOCAL_BASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/slzn";

    public static String QQ_App_ID = "YOUR_QQ_APP_ID";
    /**
     * Mutable static shared by every reader in the process; it starts at 0 and keeps whatever
     * value was last assigned until the process ends.
     */
    public static int SELECT_PAGE = 0;
    /**
     * Unlike the key strings above, it is not final, so it is not inlined into callers and can be
     * reassigned at runtime.
     */
    public static String ALLOW_4G = "allow_4g";


    public static String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"; //AppID
    public static String WECHAT_ACTION = "wxpay";

    /**
     * A full address of its own, not built from BASE_URL, so overriding slznz.base.url leaves it
     * unchanged.
     */
    public static String LE_YU_URL = "http://chat.looyuoms.com/chat/chat/p.do?c=YOUR_C_ID&f=YOUR_F_ID&g=YOUR_G_ID&refer=APP";

    /**
     * Reads the system property slznz.base.url, or else the built-in default. It must stay above
     * every field that uses it: static fields initialize in textual order, and a field placed
     * earlier would read it through Constants.BASE_URL as null and get a prefix like
     * null/uploadFile/.
     */
    public static String BASE_URL = System.getProperty("slznz.base.url", "http://www.learnsite.example/app");

    /**
     * Concatenated once from the BASE_URL value at load time, as are all the BASE_URL-based
     * templates below; assigning BASE_URL later changes none of them, and each would have to be
     * reassigned to follow a new host.
     */
    public static String BASE_RES_URL = Constants.BASE_URL + "/uploadFile/";

    public static String UPDATE_URL = "";


    /**
     * 直播界面数据接口
     * userId   用户Id
     */
    public static String Get_Live_List_URL = Constants.BASE_URL + "/web/mtcloud/courseList?userId=%s&pageNum=%s&pageSize=%s";

    /**
     * 获取房间号
     * courseId  课程Id
     * userId     用户Id
     * userNickName 用户昵称
     */
    public static String Get_Access_Token = Constants.BASE_URL + "/web/mtcloud/courseAccess?courseId=%s&userId=%s&userNickName=%s";

    /**
     * 获取课程简介以及讲师数据
     * colId 课程ID
     * colCate 课程类别
     */
    public static String CourseIntroductionAndTeacher = Constants.BASE_URL + "/web/mtcloud/getpreViewByID?colId=%s&colCate=%s";

    /**
     * 获取评价列表
     * courseId   课程Id
     */
    public static String Evaluate_List_URL = Constants.BASE_URL + "/web/mtcloud/feedbackList?courseId=%s&start=0&pageSize=10";

    /**
     * 添加评价
     * userId   用户Id
     * userName 用户名字
     * phone    用户手机号
     * content  评论内容
     * lvCourseId 课程Id
     */
    public static String Add_Evaluate_URL = Constants.BASE_URL + "/web/mtcloud/addfeedback?userId=%s&userName=%s&phone=%s&content=%s&lvCourseId=%s&score=5";

    /**
     * 获取课件列表
     * courserId 课程Id
     */
    public static String Get_Clip_List_URL = Constants.BASE_URL + "/web/mtcloud/clipListCourseId?courserId=%s&pageNum=1&pageSize=100";

    /**
     * 获取课件密码
     */
    public static String Get_PlayBack_Token = Constants.BASE_URL + "/web/mtcloud/clipAccess?clipid=%s&userId=%s&userNickName=%s&expire=3600";

    /**
     * 获取我的课程用户数据
     * 传入用户ID
     */
    public static String Get_User_Info_URL = Constants.BASE_URL + "/web/userInfo/centerIndex?userId=%s&date=%s";

    /**
     * 更新学习时长
     * 传入用户ID，更新的时长
     */
    public static String UpDate_StudyTime_URL = Constants.BASE_URL + "/web/userInfo/updateStudyTime?id=%s&studyTime=%s";

    /**
     * 添加直播次数
     * 传入用户ID，直播课程的ID
     */
    public static String Add_Live_Count_URL = Constants.BASE_URL + "/web/res/addLiveCount?userId=%s&sourceId=%s";

    /**
     * 搜索课程信息
     * 传入搜索的关键字
     */
    public static String Search_URL = Constants.BASE_URL + "/web/index/search?name=%s&start=0&pageSize=10";

    /**
     * 搜索课程信息
     * 传入搜索的关键字和起始位置
     */
    public static String Search_NewURL = Constants.BASE_URL + "/web/index/search?searchKey=%s&end=10&start=%s";


    /**
     * 添加积分信息
     *
     * @param userId      用户Id
     * @param videoTime   看视频得到的积分
     * @param questionNum 做题得到的积分
     * @param liveTime    学习时长的积分
     */
    public static String UpDate_UserIntegral_URL = Constants.BASE_URL + "/web/userInfo/updateUserIntegral?userId=%s&videoTime=%s&questionNum=%s&liveTime=%s";
    /**
     * 获取用户学习记录里面的积分信息
     *
     * @param userId 用户Id
     * @param date   日期
     */
    public static String Get_UserIntegralByDay_URL = Constants.BASE_URL + "/web/userInfo/userIntegralByDate?userId=%s&date=%s";
    /**
     * 添加用户签到信息
     *
     * @param userId 用户Id
     * @param date   日期
     */
    public static String SignToday_URL = Constants.BASE_URL + "/web/userInfo/userTodaySign?userId=%s&date=%s";

    /**
     * 获取用户的签到记录
     *
     * @param userId 用户ID
     */
    public static String Get_User_Sign = Constants.BASE_URL + "/web/userInfo/getUserSign?userId=%s";

    /**
     * 获取课程资讯
     */
    public static String Get_CourseInfo_URL = Constants.BASE_URL + "/web/userInfo/courseInformation?pageNB=%s&pageSize=10";

    /**
     * 获取QQ群号码
     */
    public static String Get_QQGroupNum_URL = Constants.BASE_URL + "/web/userInfo/qqGroup";

    /**
     * 使用南瓜购买课程
     *
     * @param userId       用户的Id
     * @param courseId     课程的Id
     * @param pumpkinCount 南瓜数量
     */
    public static String Pay_Pumpkin_URL = Constants.BASE_URL + "/web/aviation/pumpkinPay?userId=%s&courseId=%s&pumpkinCount=%s";
    /**
     * 获取购买课程所需的信息
     */
    public static String ZFB_GETINFO = Constants.BASE_URL + "/web/aviation/orderInfo";

    /**
     * 首页直播列表
     *
     * @param userId
     */
    public static String ShouYe_Live_URL = Constants.BASE_URL + "/web/mtcloud/recomLv?userId=%s";

    /**
     * 首页真题列表
     */
    public static String ShouYe_Year_URL = Constants.BASE_URL + "/web/index/recomYear";

    /**
     * 购买过的直播课程
     *
     * @param userId
     */
    public static String HasBuy_Live_URL = Constants.BASE_URL + "/web/mtcloud/hasBuyLv?userId=%s";
    /**
     * 忘记密码接口, posted as a form so the password stays out of the address
     *
     * @param phone
     * @param password
     */
    public static String Forget_PW_URL = Constants.BASE_URL + "/web/userInfo/forgetPWD";
    /**
     * 获取直播课程的二维码接口
     *
     * @param courserId
     * @param userId
     */
    public static String Get_ERCode_URL = Constants.BASE_URL + "/web/mtcloud/scanByCourseId?courserId=%s&userId=%s";

    /**
     * 添加免费的课程
     *
     * @param userId
     * @param courseId
     */
    public static String Add_Free_Course = Constants.BASE_URL + "/web/mtcloud/adFreeMTCourse?userId=%s&courseId=%s";

    /**
     * 检查更新
     */
    public static String CheckVersionUrl = "http://game.vendor.example/api/index.php/news/user/checkversion";
    /**
     * 跳转的URL
     */
    public static String CheckJumpURL = "http://game.vendor.example/a.txt";
    /**
     * 新版本的跳转的URL
     */
    public static String JUMPURL = System.getProperty("slznz.jump.url", "http://game.vendor.example/oppo.txt");

    /**
     * 所有课程列表
     */
    public static String Course_All_URL = Constants.BASE_URL + "/web/course/all";
    /**
     * 获取课程列表
     */
    public static String Course_List = Constants.BASE_URL + "/web/course/getCourseById?courseId=%s&userId=%s";
    /**
     * 获取课程章节题目列表
     */
    public static String Question_Detail_URL = Constants.BASE_URL + "/web/question/questionsByknowledgeId?knowledgeId=%s&userId=%s";

    /**
     * 添加用户作答信息
     */
    public static String Add_UserAnswer_URL = Constants.BASE_URL + "/web/userRelated/saveUserAnswer";
    /**
     * 错题库列表
     */
    public static String WrongQuestionsList_URL = Constants.BASE_URL + "/web/question/rootKnow?userId=%s&versionId=%s";
    /**
     * 错题库详情
     */
    public static String WrongQuestionsDetail_URL = Constants.BASE_URL + "/web/question/wrongQuestionByUser?userId=%s&knowledgeId=%s";
    /**
     * 智能练习
     */
    public static String IntelligentExercise_URL = Constants.BASE_URL + "/web/index/smartpractice?courseId=%s";

    /**
     * 每日一题
     */
    public static String Day_OneQuestion_URL = Constants.BASE_URL + "/web/index/dailypractice?courseId=%s";
    /**
     * 添加收藏
     */
    public static String AddCollection_URL = Constants.BASE_URL + "/web/question/addUserCollection?userId=%s&questionId=%s";

    /**
     * 取消收藏
     */
    public static String DelCollection_URL = Constants.BASE_URL + "/web/question/delUserCollection?userId=%s&questionId=%s";

    /**
     * 获取收藏习题列表
     */
    public static String GetCollection_URL = Constants.BASE_URL + "/web/question/userCollectionKnow?userId=%s&courseId=%s";

    /**
     * 判断题目是否被收藏
     */
    public static String HasCollection_URL = Constants.BASE_URL + "/web/question/userHasCollectionQue?userId=%s&questionId=%s";
    /**
     * 收藏习题详情
     */
    public static String CollectionDetail_URL = Constants.BASE_URL + "/web/question/collectionQuestionByUser?knowledgeId=%s&userId=%s";
    /**
     * 上传用户头像
     */
    public static String UPLoadUserIcon_URL = Constants.BASE_URL + "/web/userInfo/updateUserIcon";

    //获取验证码
    public static String GET_CODE = Constants.BASE_URL + "/web/aviation/sendMessagePSW?phone=%s";
    //判断是否注册过
    public static String HasUser_URL = Constants.BASE_URL + "/web/userInfo/hasUser?phone=%s";

    //注册
    public static String REGIST = Constants.BASE_URL + "/web/userInfo/addUser";

    //注册
    public static String REGIST2 = Constants.BASE_URL + "/web/userInfo/addUser2";

    //登陆
    public static String LOGIN = Constants.BASE_URL + "/web/userInfo/Login";

    //获取是否有密码
    public static String Get_HasPW_URL = Constants.BASE_URL + "/web/userInfo/userHasPWD?id=%s";

    //获取用户信息
    public static String Get_UserInfo = Constants.BASE_URL + "/web/userInfo/UserInfo?id=%s";

    //设置密码
    public static String Set_PW_URL = Constants.BASE_URL + "/web/userInfo/setPWD?password=%s&id=%s";

    //更新用户信息
    public static String UpdateUserInfo_URL=Constants.BASE_URL + "/web/userInfo/updateUserInfo?name=%s&sex=%s&region=%s&id=%s";

    /**
     * 获取收货地址
     */
    public static String Get_ShippingAdd_URL = Constants.BASE_URL + "/web/userInfo/userDeliveryAddress?userId=%s";


    /**
     * 更新收货地址
     */
    public static String Update_ShippingAdd_URL = Constants.BASE_URL + "/web/userInfo/updateDeliveryAddress?userId=%s&consignee=%s&phone=%s&location=%s&deliveryAddress=%s";

    /**
     * 获取真题题库 年份列表
     */
    public static String PastYearList_URL = Constants.BASE_URL + "/web/index/pastYears/list";

    /**
     * 获取真题题库 年份习题列表
     */
    public static String PastYearQuestionList_URL = Constants.BASE_URL + "/web/index/pastYearsQues/list?knowId=%s";

    /**
     * 获取首页推荐Ad
     */
    public static String RecommendAd_List_URL = Constants.BASE_URL + "/web/res/selectAd?adCode=001";


    /**
     * 首页所有列表接口
     */
    public static String HomeData_URL = Constants.BASE_URL + "/web/index/indexList";

    /**
     * 获取首页课程推荐
     */
    public static String CourseRecommend_List_URL = Constants.BASE_URL + "/web/index/video/cateRecommendList?treelevel=2&courseId=%s";
    /**
     * 获取首页免费试听课程
     */
    public static String CourseFree_List_URL = Constants.BASE_URL + "/web/index/video/cateFreeVideoList?treelevel=2&cateIds=%s&courseId=%s";

    /**
     * 视频检查用户能否播放
     */
    public static String VIDEO_CAN_PLAY_URL = Constants.BASE_URL + "/api/resource/resource?targetId=%s&userId=%s";


    /**
     * 过滤 URL
     */
    public static String FILTER_URL = Constants.BASE_URL + "/IAUtil/tORf?label=android&version=%s";

    /**
     * 获取学习包
     */
    public static String StudyPackage_URL = Constants.BASE_URL + "/web/index/video/categoryListByParentId?parentId=%s&treelevel=3";
    /**
     * 根据学习包获取资源类型
     */
    public static String StudyPackageChild_URL = Constants.BASE_URL + "/web/index/video/categoryListById?id=%s";
    /**
     * 根据资源类型获取资源列表
     */
    public static String CourseResByCate_URL = Constants.BASE_URL + "/web/res/selectResByCateId?cateId=%s&userId=%s";

    /**
     * 资源播放次数
     */
    public static String CourseResPlayNum_URL = Constants.BASE_URL + "/web/userInfo/playRes?userId=%s&resId=%s";

    /**
     * 回放课程列表
     */
    public static String RecordReplay_URL = Constants.BASE_URL + "/api/commodity/playList?courseId=%s";

    /**
     * 直播课程列表
     */
    public static String LiveClass_URL = Constants.BASE_URL + "/api/resource/categorylist?parentId=%s&courseId=%s";

    /**
     * 直播课二级列表
     */
    public static String LiveClass_List_URL = Constants.BASE_URL + "/api/resource/categoryId?categoryId=%s&start=%d&pageSize=%d";

    /**
     * 获取当前用户的订单
     */
    public static String MY_ORDER_LIST_URL = Constants.BASE_URL + "/api/resource/userOrderList?userId=%s&targetId=&start=%s&pageSize=%s";

    /**
     * 省地区
     */
    public static String PROVINCE_AREA_URL = Constants.BASE_URL + "/api/commodity/sysArea";

    /**
     * 线下服务/师资培训
     */
    public static String OFFLINE_SERVICE_URL = Constants.BASE_URL + "/api/commodity/commoditylist?commodityType=003&courseId=%s&area=%s";

    /**
     * 线上服务
     */
    public static String ONLINE_SERVICE_URL = Constants.BASE_URL + "/api/commodity/commoditylist?commodityType=004&userId=%s&xsfwlx=%s";

    /**
     * 商品详情
     */
    public static String CLASS_DETAIL_URL = Constants.BASE_URL + "/api/commodity/commodityId?commodityId=%s";

    /**
     * 支付宝支付
     */
    public static final String PURCHASE_ALIPAY_URL = Constants.BASE_URL + "/web/aviation/orderInfo";

    /**
     * 会员卡列表
     */
    public static final String MEMBER_CARD_INFO_URL = Constants.BASE_URL + "/api/commodity/commoditylist?commodityType=001";

    /**
     * 微信支付
     */
    public static final String PURCHASE_WECHATPAY_URL = Constants.BASE_URL + "/web/pay/getWXOrder?ip=&body=&createTime=&userId=%s&totalFee=&notifyUrl=&tradeType=&comform=&publicationId=%s";

    /**
     * 教材列表
     */
    public static final String TEACH_MATERIAL_URL = Constants.BASE_URL + "/api/commodity/commoditylist?commodityType=002&courseId=%s";

    /**
     * 广告信息
     */
    public static final String AD_URL = Constants.BASE_URL + "/web/index/adList?adCode=%s";
}
