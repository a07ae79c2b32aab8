/*
 * Holds the app's request endpoints and query-string fragments as string constants, with no
 * methods or state beyond these finals. GetMain, GetAddressPoint and NewsInforDetail already start
 * with APP. Most other action paths are relative and end in "username=" or "userid=", so they need
 * a base such as APP in front and the value after. The short fragments such as USERNAME and KEY
 * begin with "&" so they can be chained onto a URL that already holds a query.
 */
package com.ixvoto.tieren.user;

public class URLDATA {

	public static final String Version = "http://www.sportsapp.example/zc/version.xml";

	public static final String APP = "http://203.0.113.10:5004/";

	public static final String APP2 = "http://portal.sportsapp.example/index.php";

	/**
	 * Joined with APP when the class initialises; the trailing "?" lets parameters be added
	 * straight after it.
	 */
	public static final String GetMain = APP+"tapi/data/qry11013.action?";
	/**
	 * Unlike GetMain and NewsInforDetail it has no trailing "?", so any query added to it must
	 * bring its own separator.
	 */
	public static final String GetAddressPoint = APP+"tapi/data/qry11008.action";
	public static final String NewsList = "";
	public static final String NewsInforDetail = APP+"tapi/data/qry11014.action?";
	
	/**
	 * 登录
	 */
	public static final  String LOGIN = "tapi/qry04001.action?username=";
	/**
	 * 注册
	 */
	public static final  String REGISTER = "tapi/del02002.action?username=";
	/**
	 * 获取验证码
	 */
	public static final  String CODE = "tapi/del02001.action?username=";

	/**
	 * 成为会员
	 */
	public static final  String ToJoin = "tapi/del02003.action?username=";
	/**
	 * 忘记密码
	 */
	public static final String FORGET ="tapi/info/del07001.action?username=";
	/**
	 * 忘记密码发送验证码
	 */
	public static final String FORGET_CODE ="tapi/del02001.action?username=";
	/**
	 * 个人信息
	 */
	public static final String PersonInfor ="tapi/info/qry06001.action?username=";
	/**
	 * 修改个人信息
	 */
	public static final String EditPersonInfor ="tapi/info/del06001.action?username=";
	/**
	 * 头像上传
	 */
	
	public static final String UpAvatar ="tapi/info/del06002.action?username=";
	/**
	 * 紧急联系人
	 */
	public static final String UrgentContact ="tapi/info/qry06003.action?username=";
	/**
	 * 修改紧急联系人
	 */
	public static final String EditSOS ="tapi/info/del06003.action?username=";
	/**
	 * 运动计划
	 */
	public static final String GetMotionPlan ="tapi/direct/qry27001.action?username=";
	/**
	 * 运动计划改变
	 */
	public static final String PlanChange ="tapi/direct/del27001.action?username=";
	/**
	 * 运动激励
	 */
	public static final String GetMotion="tapi/direct/qry27002.action?username=";
	/**
	 * 体检报告
	 */
	public static final String BodyReport ="qjapi/direct/qry26003.action?username=";
	
	/**
	 * Keyed by userid rather than username, so it takes the user's id value, not the login name.
	 */
	public static final String newBodyReport = "tapi/ffz/qry30002.action?userid=";
	/**
	 * 心脏报告
	 */
	public static final String HeartReport = "qjapi/direct/qry26002.action?username=";
	/**
	 * 本周运动报告
	 */
	public static final String BMD = "qjapi/direct/qry26001.action?username=";
	/**
	 * 查询体重运动公式逻辑
	 */
	public static final String TheFormula = "tapi/data/qry1000301.action?&username=";

	/**
	 * 上传数据
	 */
	public static final String UploadData = "tapi/data/del1000101.action?&username=";
	/**
	 * 运动成绩
	 */
	public static final String getAssess = "tapi/direct/qry29001.action?username=";
	/**
	 * 历史数据查询
	 */
	public static final String HistoryRecord = "tapi/data/qry11010.action?&username=";
	/**
	 * Ends in "username=" like the other relative paths, so the name goes straight after it.
	 */
	public static final String RANKLIST = "tapi/data/qry11001.action?username=";

	/**
	 * Only a query string with no path, so it has to follow a base that ends in a script path, as
	 * APP2 does, with the date value appended.
	 */
	public static final String GetCities = "?action=app&do=getregion&date=";

	/**
	 * Charset name for encoding request text.
	 */
	public final static String Coding = "utf-8";
	public final static String MD5PASS = "YOUR_SIGN_SALT";
	/**
	 * Timestamp pattern in SimpleDateFormat syntax: four-digit year, then month, day, 24-hour
	 * hour, minute and second, with no separators, giving 14 digits.
	 */
	public final static String TIMETYPE = "yyyyMMddHHmmss";

	/**
	 * Each parameter fragment starts with "&", so it only fits after a path that already carries
	 * "?" and a first parameter.
	 */
	public static final  String USERNAME = "&username=";
	public static final  String PASSWORD = "&password=";
	public static final  String TIME = "&posttime=";
	public static final  String KEY = "&sign=";
	public static final  String DATE = "&date=";
	public static final  String USERID = "&userid=";
	public static final  String NICKNAME = "&nickname=";
	public static final  String CITY = "&cityid=";
	public static final  String ATLAT = "&lat=";
	public static final  String ATLON = "&lon=";
	/**
	 * An absolute image directory rather than a parameter; an avatar file name is appended to it.
	 */
	public static final  String AVATAR = "http://www.sportsapp.example/trail/images/logo_personal/";
	public static final String PAGE = "&page=";

	public static final  String AboutUs = "?action=app&do=artile&todo=aboutus";
	public static final  String Terms = "?action=app&do=artile&todo=service";
	public static final  String TradeDisputes = "?action=app&do=artile&todo=disputes";
	public static final  String UseHelp = "?action=app&do=artile&todo=help";
	/**
	 * Ends in "page=" so the page number is appended to it.
	 */
	public static final  String MoreNews = "?action=app&do=infolist&page=";
	public static final  String NewsInforDetail_OLD = "?action=app&do=infodetail&infoid=";

	/**
	 * 运动打卡
	 */
	public static final String ACTIONRANKLIST = "tapi/data/qry11004.action?username=";
	/**
	 * 我的排名
	 */
	public static final String MyRank = "tapi/data/qry11002.action?username=";
	/**
	 * 运动排名
	 */
	public static final String SuccessList = "tapi/data/qry11003.action?&username=";

	/**
	 * 体检报告
	 */
	public static final String GetReport = "http://health.partner.example/healthWeb/report/web/getReportList?userCode=YOUR_USER_CODE&pwd=YOUR_PASSWORD&phoneNum=";

	/**
	 * 测试登录
	 */
	public static final String TEST_LOGIN = "http://203.0.113.10:5004/tapi/qry04001.action?username=";
}
