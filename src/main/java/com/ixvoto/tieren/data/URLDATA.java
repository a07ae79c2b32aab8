/*
 * Holds the constants used to build request URLs. These are a base address (APP), endpoint paths
 * that end in a query key such as username= for the caller to append a value to, and parameter
 * fragments starting with & to add after that. SOSActivity, for example, joins APP, UrgentContact
 * or EditSOS and the account, then adds sos. Some entries are complete addresses that need no
 * base. A few hold a date pattern, a charset name or a signing value instead of a path.
 */
package com.ixvoto.tieren.data;

public class URLDATA {

    // 注册 手机号
    public static final String TEST_LOGIN = "http://203.0.113.10:5004/tapi/qry04001.action?username=";
    /**
     * Paths here have no leading slash, so they rely on APP ending in one.
     */
    public static final String REGISTER = "tapi/del02002.action?username=";
    /**
     * Fragments starting with & go after a path that has already opened the query string with ?.
     */
    public static final String USERID = "&userid=";
    public static final String PASSWORD = "&password=";
    public static final String USERNAME = "&username=";
    public static final String NICKNAME = "&nickname=";
    public static final String PAGE = "&page=";
    public static final String TIME = "&posttime=";
    /**
     * A time formatted with this pattern has fourteen digits, running from year to second.
     */
    public static final String TIMETYPE = "yyyyMMddHHmmss";
    public static final String MD5PASS = "YOUR_MD5_SALT";
    public static final String KEY = "&sign=";

    // 忘记密码 发送验证码
    public static final String CODE = "tapi/del02001.action?username=";
    // 忘记密码 提交新密码
    public static final String FORGET = "tapi/info/del07001.action?username=";
    // 忘记密码 验证码获取
    public static final String FORGET_CODE = "tapi/del02001.action?username=";

    public static final String CITY = "&cityid=";
    public static final String DATE = "&date=";

    //验证
    public static final String LOGIN = "tapi/qry04001.action?username=";

    // 历史足迹
    public static final String HistoryRecord = "tapi/data/qry11010.action?&username=";

    /**
     * These paths end in ?&username=, so the query starts with an empty pair before username.
     */
    public static final String SuccessList = "tapi/data/qry11003.action?&username=";

    public static final String TheFormula = "tapi/data/qry1000301.action?&username=";

    // 上传卡路里
    public static final String UploadData = "tapi/data/del1000101.action?&username=";

    // 加盟请求
    public static final String ToJoin = "tapi/del02003.action?username=";

    // 信息修改
    public static final String EditPersonInfor = "tapi/info/del06001.action?username=";

    // 信息获取
    public static final String PersonInfor = "tapi/info/qry06001.action?username=";

    // 紧急联系人
    public static final String EditSOS = "tapi/info/del06003.action?username=";
    /**
     * SOSActivity.getData reads the contact from this path with the account appended; toSave
     * writes it through EditSOS above.
     */
    public static final String UrgentContact = "tapi/info/qry06003.action?username=";

    // 排名：当前及下属用户排行榜信息
    public static final String RANKLIST = "tapi/data/qry11001.action?username=";

    // 我的排行
    public static final String MyRank = "tapi/data/qry11002.action?username=";
    // 我的行动排行
    public static final String ACTIONRANKLIST = "tapi/data/qry11004.action?username=";
    // 轨迹点的接口
    public static final String GetAddressPoint = "http://203.0.113.10:5004/tapi/data/qry11008.action";
    /**
     * A complete address rather than a path to join to APP.
     */
    public static final String AVATAR = "http://www.app.example/trail/images/logo_personal/";

    // app
    public static final String APP = "http://203.0.113.10:5004/";

	// 主界面新接口
    public static final String GetMain = "http://203.0.113.10:5004/tapi/data/qry11013.action?";
    /**
     * This path takes a userid value instead of a username.
     */
    public static final String newBodyReport = "tapi/ffz/qry30002.action?userid=";

    public static final String GetMotionPlan = "tapi/direct/qry27001.action?username=";
    public static final String GetMotion = "tapi/direct/qry27002.action?username=";
    public static final String PlanChange = "tapi/direct/del27001.action?username=";

    /**
     * These three paths start with the qjapi prefix rather than tapi.
     */
    public static final String HeartReport = "qjapi/direct/qry26002.action?username=";
    public static final String BMD = "qjapi/direct/qry26001.action?username=";
    public static final String BodyReport = "qjapi/direct/qry26003.action?username=";
    public static final String getAssess = "tapi/direct/qry29001.action?username=";

	//资讯新接口
    public static final String NewsInforDetail = "http://203.0.113.10:5004/tapi/data/qry11014.action?";

    // Version
    public static final String Version = "http://www.app.example/zc/version.xml";

    //体检报告
    public static final String GetReport = "http://report.partner.example/healthWeb/report/web/getReportList?userCode=YOUR_USER_CODE&pwd=YOUR_PASSWORD&phoneNum=";

    // App2
    public static final String APP2 = "http://news.app.example/index.php";

    // About Us
    public static final String AboutUs = "?action=app&do=artile&todo=aboutus";

    // Service Terms
    public static final String Terms = "?action=app&do=artile&todo=service";

    // Use Help
    public static final String UseHelp = "?action=app&do=artile&todo=help";

    // Trade Disputes
    public static final String TradeDisputes = "?action=app&do=artile&todo=disputes";

    // Upload Avatar
    public static final String UpAvatar = "tapi/info/del06002.action?username=";

    // News List
    public static final String NewsList = "";

    // Get Cities
    public static final String GetCities = "?action=app&do=getregion&date=";

    // News Infor Detail
    public static final String NewsInforDetail_OLD = "?action=app&do=infodetail&infoid=";

    // More News
    public static final String MoreNews = "?action=app&do=infolist&page=";

    // Coding
    public static final String Coding = "utf-8";

    // 积分兑换 接口
    public static final String JF_EXCHANGE = "tapi/jifen/addp100001.action";
    /**
     * Both points exchange paths end at .action with no query key attached.
     */
    public static final String JF_CHECK_EXCHANGE = "tapi/jifen/qryp100005.action";
    /**
     * Latitude and longitude fragments, appended once a query string has been started.
     */
    public static final String ATLAT = "&lat=";
    public static final String ATLON = "&lon=";
}
