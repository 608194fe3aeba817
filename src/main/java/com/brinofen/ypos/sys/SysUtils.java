/*
 * Gathers app-wide string constants, such as status codes, pay types, date patterns and Intent
 * keys, along with static helpers. Two helpers turn amounts into Chinese uppercase money text.
 * Others tile a bitmap, log under the "ypos" tag, clear files from a folder tree, finish all
 * tracked activities before killing the process, and read the version name. The constants are
 * public mutable statics, and several share the same value under different names, so a value alone
 * can't show which flag it came from.
 */
package com.brinofen.ypos.sys;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * 系统的工具类
 *
 */
public class SysUtils {
	public static String platformName = "Android";//平台标志
	public static String appCode = "YPOS0001";//项目标识
	public static String fixedCode = "10000";
	public static String secretKey = "YOUR_SECRET_KEY";//密钥
	
	/**
	 * Built once when the class loads and ends with a slash, so a file name can be appended
	 * directly.
	 */
	public static final String imageDir = Environment.getExternalStorageDirectory()+"/t13/img/";
	
	public static String dateCompactPattern = "yyyyMMdd";
	public static String datePattern = "yyyy-MM-dd";
	public static String timeCompactPattern = "HHmmss";
	public static String timePattern = "HH:mm:ss";
	public static String dateTimeCompactPattern = "yyyyMMddHHmmss";
	public static String dateTimePattern = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Escaped because String.split takes a regular expression, in which a bare dot matches any
	 * character.
	 */
	public static String dotSplitRegex = "\\.";
	
	//用户状态
	public static String stateNone = "0";
	public static String stateOn = "1";
	public static String stateSecond = "2";
	
	//功能标志
	public static String modeOne = "1";
	public static String modeZero = "0";
	
	//签到标志
	public static String flagZeroA = "0";
	public static String flagOneA = "1";
	
	//签退标志
	public static String flagZeroB = "0";
	public static String flagOneB = "1";
	
	//奖励积分标志
	public static String flagZeroC = "0";
	public static String flagOneC = "1";
	
	//消费金额支付方式：
	public static String payTypeBA = "BA";//银行卡
	public static String payTypeBB = "BB";//现金
	public static String payTypeBC = "BC";//支票
	public static String payTypeBD = "BD";//交易游戏币
	public static String payTypeBE = "BE";//其他货币
	public static String payTypeBF = "BF";//非卡类支付
	
	//消费冲正状态：{RR(成功)/RQ(处理中)/RP(等待)/RF(失败)}
	public static String reversalCodeRR = "RR";
	public static String reversalCodeRQ = "RQ";
	public static String reversalCodeRP = "RP";
	public static String reversalCodeRF = "RF";
	
	//订单状态：{O(处理中)／S(成功)／F(失败)}
	public static String orderStatusO = "O";
	public static String orderStatusS = "S";
	public static String orderStatusF = "F";
	public static String orderStatusR = "R";

	//查询范围
	public static String queryRangeToday = "TODAY";
	public static String queryRangeCurrentMonth = "CURRENTMONTH";
	public static String queryRangeThreeMonth = "THREEMONTH";
	
	public static String pageSize = "10";//分页大小
	//hasMore标志
	public static String pageModeOne = "1";//有数据
	public static String pageModeZero = "0";//没有数据
	//全更新标志
	public static String pageFlagOne = "1";//全部更新
	public static String pageFlagZero = "0";//部分追加
	//消费记录全更新标志
	public static String pageFlagOneB = "1";//消费部分全部更新
	//订单全更新标志
	public static String pageFlagOneC = "1";//订单部分全部更新
	//奖励积分全更新标志
	public static String pageFlagZeroB = "0";//奖励积分部分追加
	
	//INTENT KEY
	public static String refundSuccessFlag = "CONSTANS_ORDER_REFUNDREQFLAG_SUCCESS";//"退款请求成功"
	public static String refundFailedFlag = "CONSTANS_ORDER_REFUNDREQFLAG_FAILD";//"退款请求失败"
	public static String gotoPayFlagKey = "INTENT_GOTOPAY_FLAG";//去支付界面的Intent flag标识
	public static String gotoPayInputInfoKey = "INTENT_GOTOPAY_INPUTINFO";//去支付界面的Intent 输入信息标识
	public static String gotoPayWaitKey = "INTENT_GOTOPAY_WAITPAY";//去支付界面的Intent 去支付等待界面标识
	public static String gotoPayOrderNoKey = "INTENT_GOTOPAY_ORDERNO";//去支付界面的Intent 订单流水号标识
	public static String gotoPayOverrunFlagKey = "INTENT_GOTOPAY_ORDER_OVERRUN_FLAG";//去支付界面的Intent 订单超限标识
	public static String gotoOrderStsOrderNoKey = "INTENT_GOTOORDERSTS_ORDERNO";//去订单状态界面的Intent 输入信息标识
	public static String gotoOrderStsObjKey = "INTENT_GOTOORDERSTS_ORDERSTSOBJ";//去订单状态界面的订单对象标识
	public static String gotoOrderDetailObjKey = "INTENT_GOTORDERDETAIL_ORDEROB";//去订单详情界面的订单对象标识
	public static String gotoOrderDetailOrderNoKey = "INTENT_GOTORDERDETAIL_ORDERNO";//去订单详情界面的订单序列号标识
	public static String gotoReversalOrderNoKey = "INTENT_GOTOREVERSAL_ORDERNO";//去交易冲正界面的订单序列号标识
	public static String gotoReversalMblNoKey = "INTENT_GOTOREVERSAL_MBLNO";//去交易冲正界面的终端号标识
	public static String gotoReversalResultOrderNoKey = "INTENT_GOTOREVERSALRESULT_ORDERNO";//去交易冲正结果界面的订单序列号标识
	public static String gotoReversalResultMblNoKey = "INTENT_GOTOREVERSALRESULT_MBLNO";//去交易冲正结果界面的终端号标识
	public static String gotoReversalResultRevAmtKey = "INTENT_GOTOREVERSALRESULT_REVAMT";//去交易冲正结果界面的冲正金额序列号标识
	public static String gotoReversalResultFailReasonKey = "INTENT_GOTOREVERSALRESULT_FAILDREASON";//去交易冲正结果界面的失败原因序列号标识
	public static String gotoReversalResultResultKey = "INTENT_GOTOREVERSALRESULT_RESULT";//去交易冲正结果界面的操作结果标识
	public static String gotoReversalResultReasonKey = "INTENT_GOTOREVERSALRESULT_REASON";//去交易冲正结果界面的成功或失败原因标识
	public static String gotoMainActionKey = "INTENT_GOTOMAIN_ACTION";//跳转到主页的Action
	public static String gotoMainActionOrder = "INTENT_GOTOMAIN_ACTION_ORDER";//跳转到主页的下订单Action
	public static String gotoMainActionQuery = "INTENT_GOTOMAIN_ACTION_QUERY";//跳转到主页的消费查询Action
	public static String gotoMainActionQueryBalance = "INTENT_GOTOMAIN_ACTION_QUERYBALANCE";//跳转到主页的余额查询Action
	public static String gotoMainActionMore = "INTENT_GOTOMAIN_ACTION_MORE";//从订单查询跳转到更多订单
	public static String gotoMainActionWait = "INTENT_GOTOMAIN_ACTION_WAIT";//从订单查询跳转到等待界面(数据准备)
	public static String gotoMainActionWaitOrderNo = "INTENT_GOTOMAIN_ACTION_WAIT_ORDERNO";//从订单查询跳转到等待界面(请求订单流水号)
	public static String gotoMainActionReversal = "INTENT_GOTOMAIN_ACTION_REVERSAL";//跳转到主页的交易冲正Action
	public static String gotoMainActionReversalOrderNo = "INTENT_GOTOMAIN_ACTION_REVERSAL_ORDERNO";//跳转到主页的交易冲正Action
	public static String gotoMainActionReversalMblNo = "INTENT_GOTOMAIN_ACTION_REVERSAL_MBLNO";//跳转到主页的交易冲正Action
	public static String mcgErrorCode = "MCG01130";//网络异常错误码
	/**
	 * A single comma-separated string; callers must split it or search in it rather than compare
	 * for equality.
	 */
	public static String cliNoCodes = "CLI99993,CLI99995,CLI99996,CLI99997,CLI99998";//商户错误码
	public static String sessionTimeoutActionKey = "INTENT_SESSIONTIMEOUT_ACTION";//登录会话失效后继续执行的动作KEY
	public static String sessionTimeoutGotoOrder = "INTENT_SESSIONTIMEOUT_ACTION_GOTOORDER";//登录会话失效后继续执行完成交易
	public static String sessionTimeoutGotoBalance = "INTENT_SESSIONTIMEOUT_ACTION_GOTOBALANCE";//登录会话失效后继续执行跳转到余额查询
	public static String sessionTimeoutGotoQuery = "INTENT_SESSIONTIMEOUT_ACTION_GOTOQUERY";//登录会话失效后继续执行跳转到消费查询
	public static String sessionTimeoutGotoOrderReversal = "INTENT_SESSIONTIMEOUT_ACTION_GOTOORDERREVERSAL";//登录会话失效后继续执行跳转到交易冲正
	public static String sessionTimeoutMore = "INTENT_SESSIONTIMEOUT_ACTION_MORE";//登录会话失效后继续执行查看更多订单
	public static String sessionTimeoutWait = "INTENT_SESSIONTIMEOUT_ACTION_WAIT";//登录会话失效后继续执行跳转到数据准备等待界面
	public static String sessionTimeoutWaitOrderNo = "INTENT_SESSIONTIMEOUT_ACTION_WAIT_ORDERNO";//登录会话失效后继续执行跳转到请求订单流水号等待界面
	public static String sessionTimeoutReversalOrderNo = "INTENT_SESSIONTIMEOUT_ACTION_REVERSAL_ORDERNO";//登录会话失效后继续执行跳转到交易冲正的订单序列号
	public static String sessionTimeoutReversalMblNo = "INTENT_SESSIONTIMEOUT_ACTION_REVERSAL_MBLNO";//登录会话失效后继续执行跳转到交易冲正的终端号
	public static String pushMsgActionGetMsg = "INTENT_PUSHMSG_ACTION_GETMSG";//获取到了推送消息并且作了成功处理
	public static String pushMsgActionReceived = "INTENT_PUSHMSG_ACTION_RECIVED";//获取到了推送消息但是消息还未处理
	public static String pushMsgInfoKey = "INTENT_PUSHMSG_MSGINFO";//获取待处理的推送消息
	public static String gotoLoginActionKey = "INTENT_GOTOLOGIN_ACTION";//跳转到登录界面的Action
	public static String gotoLoginActionLogout = "INTENT_GOTOLOGIN_ACTION_LOGOUT";//注销后跳转到登录界面
	
	/**
	 * 把浮点型的数转成大写字符串
	 * @param amt 需要转换的金额
	 * @return String
	 */
	public static String digitUppercase(String amt) {
		// Null or empty input returns an empty string instead of throwing; any other text that is
		// not a number throws from Double.valueOf.
		String output = "";
		if (amt!=null && !"".equals(amt)) {
			double n = Double.valueOf(amt);
			// 亿以上单位暂不考虑
			String fraction[] = { "角", "分" };
			String digit[] = { "零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖" };
			String unit[][] = { { "元", "万", "亿" }, { "", "拾", "佰", "仟" } };
			// The sign is kept apart from the digits and put back in front of the final text.
			String head = n < 0 ? "负" : "";
			n = Math.abs(n);
			String s = "";
			// i=0 takes the jiao digit and i=1 the fen digit, both from the amount rounded to
			// whole fen; a zero digit is dropped with its unit, so 12.5 gives "伍角" here.
			for (int i = 0; i < fraction.length; i++) {
				s += (digit[(int) (Math.round(n * 100) / (long) Math.pow(10, 1 - i) % 10)] + fraction[i])
						.replaceAll("(零.)+", "");
			}
			// With no jiao or fen, "整" stands in for them, so 100 comes out as "壹佰元整".
			if (s.length() < 1) {
				s = "整";
			}
			// The integer part is cut into groups of four digits from the right, and each group
			// takes its unit 元, 万 or 亿.
			int integerPart = (int) Math.floor(n);
			for (int i = 0; i < unit[0].length && integerPart > 0; i++) {
				String p = "";
				// The condition tests n, not integerPart, so every group always yields four
				// digits, including leading zeros. For 12 it builds "零仟零佰壹拾贰", and the final
				// replaceFirst strips the leading "零仟零佰".
				for (int j = 0; j < unit[1].length && n > 0; j++) {
					p = digit[integerPart % 10] + unit[1][j] + p;
					integerPart = integerPart / 10;
				}
				// Drops the group's trailing zero digits with their units, and a group that
				// becomes empty is written as a single 零. For 100 this turns "零仟壹佰零拾零" into
				// "零仟壹佰".
				s = p.replaceAll("(零.)*零$", "").replaceAll("^$", "零") + unit[0][i]
						+ s;
			}
			// Tidies the joined text: zeros before 元 are removed, leading zero digits are
			// stripped, each run of zeros becomes one 零, and a bare "整" becomes "零元整". So 12.5
			// becomes "壹拾贰元伍角".
			output = head
					+ s.replaceAll("(零.)*零元", "元").replaceFirst("^(零.)+", "")
							.replaceAll("(零.)+", "零").replaceAll("^整$", "零元整");
		}
		return output;
	}
	
	/**
	 * 转换成中文大写金额
	 * @param inputStr 需要转换的金额
	 */
	@Deprecated
	public static String countChineseAmtByInputStr(String inputStr){
		if(inputStr == null || "".equals(inputStr)){
			return "";
		}
		String output = "";
		// 中文数字
		String[] nums = { "零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖" };
		// 单位
		String[] units = { "", "拾", "佰", "仟", "万", "拾", "佰", "仟", "亿", "拾", "佰", "仟" };
		// 金额(拆分为小数)
		String[] amts = inputStr.split("\\.");
		
		// 整数金额的转化
		// 金额(整数)
		char[] areaNums = amts[0].toCharArray();
		int length = areaNums.length;
		// 根据传进来的金额选出 数字
		String[] lowerCaseArr = new String[length];
		for (int i = 0; i < areaNums.length; i++) {
			int j = Integer.parseInt(String.valueOf(areaNums[i]));
			lowerCaseArr[i] = nums[j];
		}
		// Writes each nonzero digit with its place unit. A 零 goes before it when the previous
		// digit was zero, but not when the digit is the 仟 that opens a new four-digit group. So
		// "10005" gives "壹万零伍".
		for (int k = 0; k < areaNums.length; k++) {
			if(! lowerCaseArr[k].equals(nums[0])){
				if(k != 0 && ! lowerCaseArr[k-1].equals(nums[0])){
					output += lowerCaseArr[k] + units[areaNums.length-k-1] ;
				}else if(k !=0 && lowerCaseArr[k-1].equals(nums[0]) && length -k != 4 && length -k != 8){
					output += nums[0] + lowerCaseArr[k] + units[areaNums.length-k-1];
				}else if(k !=0 && lowerCaseArr[k-1].equals(nums[0]) && (length -k == 4 || length -k == 8)){
					// The lower group's 仟 keeps its 零 only when 亿 directly precedes it, so
					// "100001000" gives "壹亿零壹仟".
					if(length -k == 4 && output.endsWith(units[8])){
						output += nums[0] + lowerCaseArr[k] + units[areaNums.length-k-1];
					}else{
						output += lowerCaseArr[k] + units[areaNums.length-k-1];
					}
				}else if(k == 0){
					output += lowerCaseArr[k] + units[areaNums.length-k-1];
				}
			}
			// When the 万 or 亿 digit is zero, its group unit is added here. "100000" gives "壹拾万",
			// and 万 is skipped right after 亿 so no empty 万 group is written.
			if(length > 4){//大于万元
				if(length - k == 5){//万元位
					if(! output.endsWith(units[8])&&!output.endsWith(units[4])){
						output += units[4];
					}
				}
				// 亿元位
				else if(length - k == 9){
					if(! output.endsWith(units[8])){
						output += units[8];
					}
				}
			}
		}
		
		// 小数金额的转化
		Long decimal = 0L;
		// 有小数点的情况
		if(amts.length > 1 && amts[1] != null && !"".equals(amts[1]) ){
			// The fraction text is padded or cut to two digits and read as a whole number: "3"
			// and "30" give 3 jiao and 0 fen.
			decimal = Long.valueOf((amts[1] + "0").substring(0, 2));
		}
		// With no fraction, or a fraction of zero, the result ends in "元整".
		if(decimal == 0){//角分没有的情况
			// 元整
			output += "元整";
			return output;
		}
		// A leading 0 in the integer part leaves out 元, so "0.35" gives "叁角伍分".
		if(Integer.parseInt(String.valueOf(areaNums[0])) != 0){//整数部分首位不为0
			output += "元";
		}
			
		Long jiao = decimal/10;
		Long fen = decimal%10;
		//角数不为0
		if(jiao != 0){
			output += nums[jiao.intValue()] + "角";
		}
		// The fen digit is always written, even when it is zero, so "1.5" gives "壹元伍角零分".
		output +=  nums[fen.intValue()] + "分";
		return output;
	}
	
	/**
	 * 
	 * 有重复背景图片时使用
	 * @param width 显示的总宽度
	 * @param iconBmp  背景图片
	 * @return 平铺后的图片
	 */
    public static Bitmap createRepeater(int width, Bitmap iconBmp) {
        int iconWidth = iconBmp.getWidth();
        // Rounds the tile count up so the width is fully covered; width 100 with 30-pixel tiles
        // gives 4, and the last tile is clipped.
        int count = (width + iconWidth - 1) / iconWidth;
        Bitmap bitmap = Bitmap.createBitmap(width, iconBmp.getHeight(), Bitmap.Config.ARGB_8888);
        
        Canvas canvas = new Canvas(bitmap);
        for (int idx = 0; idx < count; ++idx) {
            canvas.drawBitmap(iconBmp, idx * iconBmp.getWidth(), 0, null);
        }
        // The source bitmap is recycled here, so the caller must not draw or reuse it afterwards.
        iconBmp.recycle();
        return bitmap;
    }
    
	/**
	 * 调试输出
	 */
	public static void debug(Object object) {
		// Null objects are skipped, and anything else is logged through its toString at debug
		// level.
		if (object != null) {
			Log.d("ypos", object.toString());
		}
	}
	
	/**  
	 * @Title: deleteFilesInFloder  
	 * @Description: 删除文件夹(含子文件夹)下的所有文件
	 * @param path 文件夹路径
	 * @return void    返回类型  
	 */     
	public static void deleteFilesInFloder(String path){
		File flodFile = new File(path);
		if(flodFile.exists()){
			// Recurses into subfolders but deletes only files, so the folder and all its
			// subfolders remain, empty.
			for(File file : flodFile.listFiles()){
				if(file.isFile()){
					file.delete();
					SysUtils.debug("删除文件:"+file.getAbsolutePath());
				}else if(file.isDirectory()){
					deleteFilesInFloder(file.getAbsolutePath());
				}
			}

			SysUtils.debug(path+"文件夹下的文件已经删除");
		}else{
			SysUtils.error(path+"文件夹不存在");
		}
	}

	/**
	 * 退出系统进程
	 */
	public static void exit() {
		// The size is read before the loop; finish is called on each activity in the list, then
		// the process is killed.
		int size = BaseActivity.activities.size();
		for (int i = 0; i < size; i++) {
			BaseActivity.activities.get(i).finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	/**
	 * error输出
	 */
	public static void error(Object object) {
		// Routed through debug, so the message is logged at debug level and null is ignored.
		debug(object);
	}

	/**
	 * error输出
	 */
	public static void error(String message, Exception e) {
		// A null message logs nothing, even when an exception is given.
		if (message != null) {
			if (e == null) {
				Log.e("ypos", message);
			} else {
				Log.e("ypos", message, e);
			}
		}
	}
	
	public static String getVersionName(Context context)
	{
		// Stays null if the package manager can't find this app's own package.
		String versionName = null;
		try
		{
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		SysUtils.debug("Version Name = " + versionName);
		return versionName;
	}
	
	public static boolean isMutil()
	{
		// Returns false when this class loads by its own name and that name ends with "SysUtils";
		// it returns true only if the lookup throws or the name doesn't match.
		boolean isMutil = true;
		try
		{
			Class<?> cla = Class.forName("com.brinofen.ypos.sys.SysUtils");
			if(cla!=null && cla.getName().endsWith("SysUtils"))
				isMutil = false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return isMutil;
	}

}
