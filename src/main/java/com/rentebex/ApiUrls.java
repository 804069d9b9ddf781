/*
 * Holds server addresses as public static strings, built by concatenation once when the class
 * initialises. baseUrl comes from the system property rentebex.baseUrl, falling back to a built-in
 * host. Three prefixes derive from it: appUrl (front/app/), frontUrl (front/) and appFwUrl
 * (front/appFw/), and most endpoints append a .do action to one of them. Because the values are
 * computed only once, setting the property or reassigning baseUrl after the class has loaded
 * leaves every derived field unchanged. A field may only use a prefix declared above it, since a
 * simple-name forward reference in a static initializer does not compile.
 */
package com.rentebex;

/**
 * 接口地址
 */
public class ApiUrls {

	//基础URL
	public static String baseUrl = System.getProperty("rentebex.baseUrl", "http://www.app-server.example/");
	public static String qrCodeUrl = baseUrl + "api/qrcode";
	public static String tokenUrl = baseUrl + "api/user/token";

	/**
	 * Read from its own property, rentebex.altBaseUrl, with a default on port 8090; no other field
	 * in this class is built from it, so overriding baseUrl does not change it.
	 */
	public static String altBaseUrl = System.getProperty("rentebex.altBaseUrl", "http://www.app-server.example:8090/");

	//项目URL
	public static String appUrl = baseUrl + "front/app/";
	public static String frontUrl = baseUrl + "front/";
	public static String appFwUrl = baseUrl + "front/appFw/";

	/**
	 * Points at a static .html page rather than a .do action.
	 */
	public static String putianListUrl = baseUrl + "front/putian/liebiao.html";
	public static String answerUploadUrl = frontUrl + "consultation/answerUpload.do";
	public static String replyUploadUrl = frontUrl + "consultation/replyUpload.do";
	public static String backRentUrl = frontUrl + "orderForm/backRentOrGoRentForApp.do";
	/**
	 * Shares the orderForm/ folder with retireUrl and saveDecorationUrl further down, which are
	 * also built from frontUrl rather than appUrl.
	 */
	public static String rentStatusUrl = frontUrl + "orderForm/getRentOrGoRentStatus.do";
	/**
	 * 注册
	 */
	public static String registerUrl = appUrl + "regist2.do";
	/**
	 * 发送验证码
	 */
	public static String sendCodeUrl = appUrl + "sendCode.do";
	/**
	 * 首页咨询
	 */
	public static String queryZiXunUrl = appUrl + "queryNewZiXun.do";
	/**
	 * 园区列表
	 */
	public static String yuanquListUrl = appUrl + "yuanquList.do";
	/**
	 * 服务模块-园区招商-园区详情
	 */
	public static String yuanquDetailUrl = appUrl + "yuanquDetail.do";
	/**
	 * 服务模块-园区招商-预订园区
	 */
	public static String advanceYuanquUrl = appUrl + "advanceYuanQu.do";
	/**
	 * 服务模块-活动交流-活动
	 */
	public static String activityListUrl = appUrl + "activityList.do";
	/**
	 * 服务模块-活动交流-活动详情
	 */
	public static String activityDetailUrl = appUrl + "activityDetail.do";
	/**
	 * 服务模块-活动交流-用户活动报名
	 */
	public static String activityEnrollUrl = appUrl + "activityEnroll.do";
	/**
	 * 服务模块-活动交流-某活动的相关资讯（资讯列表按activityId筛选）
	 */
	public static String activityNewsUrl = appUrl + "newList.do";
	/**
	 * 服务模块-活动交流-查询某活动的报名用户列表
	 */
	public static String enrollListUrl = appUrl + "EnrollList.do";
	/**
	 * 服务模块政策资讯列表
	 */
	public static String newListUrl = appUrl + "newList.do";
	/**
	 * 服务模块-政策资讯-详情
	 */
	public static String newDetailUrl = appUrl + "newDetail.do";
	/**
	 * 服务模块首页
	 */
	public static String indexUrl = appUrl + "index.do";


	/**
	 * 服务模块首页-优秀项目库
	 */
	public static String projectListUrl = appUrl + "projectList.do";
	/**
	 * 服务模块首页-投资机构库
	 */
	public static String investorListUrl = appUrl + "investorList.do";
	/**
	 * 服务模块首页-投资机构-详情
	 */
	public static String investorDetailUrl = appUrl + "investorDetail.do";
	/**
	 * 服务模块首页
	 */
	public static String fwIndexUrl = appFwUrl + "fwIndex.do";


	/**
	 * 服务模块首页-负责规划-我的任务-详情
	 */
	public static String fuhuaDetailUrl = appFwUrl + "toFuhuaDetail.do";
	/**
	 * 服务模块首页-我的流程-待办
	 */
	public static String myTodoUrl = appFwUrl + "myTodo.do";

	/**
	 * 服务模块首页-我的流程-已办
	 */
	public static String myDoneUrl = appFwUrl + "myDone.do";
	/**
	 * 服务模块首页-我的流程-待办详情
	 */
	public static String myTodoDetailUrl = appFwUrl + "myTodoDetail.do";
	/**
	 * 服务模块首页-我的流程-流程发起
	 */
	public static String processStartUrl = appUrl + "processStart.do";

	/**
	 * 服务模块首页-我的流程-流程通过
	 */
	public static String processPassUrl = appFwUrl + "processPass.do";
	/**
	 * 服务模块首页-我的流程-流程拒绝
	 */
	public static String processNoPassUrl = appFwUrl + "processNoPass.do";
	/**
	 * 服务模块首页-预约会议室
	 */
	public static String meetingUrl = appUrl + "huiyishi.do";
	/**
	 * 服务模块首页-预约会议室保存
	 */
	public static String meetingSaveUrl = appUrl + "huiyishisave.do";
	/**
	 * 服务模块首页-物业服务
	 */
	public static String propertySaveUrl = appFwUrl + "wuyefuwusave.do";
	/**
	 * 服务模块首页-物业服务
	 */
	public static String propertyTodoUrl = appFwUrl + "wuyemytodo.do";
	/**
	 * 服务模块首页-物业服务
	 */
	public static String propertyDoneUrl = appFwUrl + "wuyemydone.do";
	/**
	 * 产品评论列表
	 */
	public static String userCommentListUrl = appUrl + "getUserCommentList.do";
	/**
	 * 负责规划
	 */
	public static String fuhuaListUrl = appFwUrl + "fuhualist.do";
	/**
	 * 获取中心资料
	 */
	public static String shareFileListUrl = appUrl + "getShareFileList.do";
	/**
	 * 流程转办
	 */
	public static String turnTodoUrl = appUrl + "turntodo.do";
	/**
	 * 保存订单文档
	 */
	public static String saveOrderFileUrl = appUrl + "saveOrderfile.do";
	/**
	 * 获取公开课列表
	 */
	public static String openLabListUrl = appUrl + "getOpenLabList.do";
	/**
	 * 公开课申请
	 */
	public static String openLabApplicationUrl = appUrl + "applOpenLabApplication.do";
	/**
	 * 路演申请
	 */
	public static String roadshowApplicationUrl = appUrl + "roadshowApplication.do";
	/**
	 * 获取我的租赁合同
	 */
	public static String myContractUrl = appUrl + "getMyContractByUserId.do";
	/**
	 * 工位退租请求
	 */
	public static String retireUrl = frontUrl + "orderForm/retire.do";
	/**
	 * 组织机构
	 */
	public static String organizationListUrl = appUrl + "organizationList.do";
	/**
	 * 装修申请
	 */
	public static String saveDecorationUrl = frontUrl + "orderForm/saveDecoration.do";

	/**
	 * 获取我的待办次数
	 */
	public static String myOrderNumUrl = appUrl + "myOrderNum.do";

	/**
	 * Sits under appFwUrl, while myOrderNumUrl just above sits under appUrl, so the two counts go
	 * to different server paths.
	 */
	public static String myDoneNumUrl = appFwUrl + "myDoneNum.do";

	public static String preactOverMeetingUrl = appUrl + "preactOverMeeting.do";


	/**
	 * 个人中心-获取个人信息
	 */
	public static String myMainUrl = appUrl + "myMain.do";

	/**
	 * Same appUrl prefix as getUserUrl and myMainUrl; only the action name differs.
	 */
	public static String editUserUrl = appUrl + "editUser.do";
	/**
	 * 查询用户信息
	 */
	public static String getUserUrl = appUrl + "getUser.do";

	/**
	 * 服务模块-我的公司
	 */
	public static String myCompanyUrl = appUrl + "myCompany.do";

	/**
	 * 服务模块-我的公司-详情
	 */
	public static String myCompanyDetailUrl = appUrl + "myCompanyDetail.do";

	/**
	 * 服务模块-我的项目
	 */
	public static String myProjectUrl = appUrl + "myProject.do";

	/**
	 * 服务模块-我的项目-详情
	 */
	public static String myProjectDetailUrl = appUrl + "myProjectDetail.do";
	/**
	 * 服务模块-我的员工
	 */
	public static String myStaffUrl = appUrl + "myStaff.do";
	/**
	 * 服务模块-我的员工-详情
	 */
	public static String myStaffDetailUrl = appUrl + "myStaffDetail.do";
	/**
	 * 服务模块-我的项目-添加项目库
	 */
	public static String addProjectUrl = appUrl + "addProject.do";
	/**
	 * 服务模块-我要成为投资机构
	 */
	public static String beInvestorUrl = appUrl + "beInvestor.do";
	/**
	 * 服务模块-我的租赁
	 */
	public static String myRentUrl = appUrl + "myRent.do";
	/**
	 * 服务模块-我的租赁-详情
	 */
	public static String myRentDetailUrl = appUrl + "myRentDetail.do";
	/**
	 * 服务模块-我的法律
	 */
	public static String myLawUrl = appUrl + "myLaw.do";
	/**
	 * 服务模块-我的工商
	 */
	public static String myBusinessUrl = appUrl + "myBusiness.do";
	/**
	 * 服务模块-我的收藏
	 */
	public static String myOrderUrl = appUrl + "myOrder.do";
	/**
	 * 同步文件
	 */
	public static String fileUrl = appUrl + "getfile.do";
	/**
	 * 服务模块-员工退房
	 */
	public static String myExtranceListUrl = appUrl + "myExtranceList.do";
	/**
	 * 修改密码验证码
	 */
	public static String sendCodeEditUrl = appUrl + "sendCodeEdit.do";
	/**
	 * 修改密码
	 */
	public static String editPasswordUrl = appUrl + "editPassword.do";
	/**
	 * 添加意见
	 */
	public static String addviceSaveUrl = appUrl + "addviceSave.do";
	/**
	 * 活动记录
	 */
	public static String myActivityUrl = appUrl + "myActivity.do";
	/**
	 * 物业停车
	 */
	public static String parkListUrl = appUrl + "parkList.do";
	/**
	 * 租赁申请
	 */
	public static String myRentSaveUrl = appUrl + "myRentSave.do";
	/**
	 * 服务模块-企业名录
	 */
	public static String yellowPagesListUrl = appUrl + "yellowPagesList.do";
	/**
	 * 作废订单
	 */
	public static String cancelOrderUrl = appUrl + "cancelOrder.do";
	/**
	 * 获取直播或录播列表
	 */
	public static String zhiBoOrLuBoListUrl = appUrl + "getZhiBoOrLuBoList.do";
	/**
	 * 获取直播或录播详情
	 */
	public static String zhiBoOrLuBoDetailUrl = appUrl + "getZhiBoOrLuBoDetail.do";
	/**
	 * 保存评论
	 */
	public static String saveCommentUrl = appUrl + "saveComment.do";
	/**
	 * 发起流程
	 */
	public static String saveProcessUrl = appUrl + "saveProcess.do";

	/**
	 * 获取room_no 房间号
	 */
	public static String roomNoByUserIdUrl = appUrl + "getRoomNoByUserId.do";
	/**
	 * 获取阅读量
	 */
	public static String pageViewCountUrl = appUrl + "pageViewCount.do";
	/**
	 * 获取app 包
	 */
	public static String appPackageUrl = appUrl + "getAppPackage.do";

	/**
	 * From here to the end, every field except emptyUrl appends an action name to appUrl.
	 */
	public static String addUserDeviceUrl = appUrl + "addUserDevice.do";

	/**
	 * policyListUrl and noticeListUrl are separate actions from newList.do, which activityNewsUrl
	 * and newListUrl above both resolve to, so those two differ only in the parameters sent.
	 */
	public static String policyListUrl = appUrl + "policyList.do";

	public static String noticeListUrl = appUrl + "noticeList.do";

	/**
	 * These three get-prefixed actions are under appUrl, whereas fuhuaListUrl and fuhuaDetailUrl
	 * above are built from appFwUrl.
	 */
	public static String fuhuaAllListUrl = appUrl + "getFuhuaAllList.do";

	public static String fuhuaChildrenListUrl = appUrl + "getFuhuaChildrenList.do";

	public static String fuhuaNodeListUrl = appUrl + "getFuhuaNodeList.do";

	public static String historyOrderListUrl = appUrl + "getHistoryOrderList.do";

	public static String departmentUserListUrl = appUrl + "getDepartmentUserList.do";

	public static String departmentListUrl = appUrl + "getDepartmentList.do";

	public static String subFlowUserListUrl = appUrl + "getSubFlowUserList.do";

	public static String emptyUrl = "";


	/**
	 * Follows the same send-code naming as sendCodeUrl and sendCodeEditUrl; each is a separate
	 * action under appUrl.
	 */
	public static String sendCodeCancelUserUrl = appUrl + "sendCodeCancelUser.do";

	public static String cancelUserUrl = appUrl + "cancelUser.do";

}
