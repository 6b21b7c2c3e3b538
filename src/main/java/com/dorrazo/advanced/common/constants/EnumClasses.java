package com.dorrazo.advanced.common.constants;

/**
 * Only holds nested enums. Nested enums are implicitly static, so each can be used as
 * EnumClasses.X without an instance of this class.
 */
public final class EnumClasses {


    /**
     * subscribe OPTION returnMsg header
     */
    public enum OPTION_RETURN_MSG {
        NEWS_INFO,//新闻
        OPTION_NOTICE,//商品通知

        STOCK_EX_RIGHT,//股权台头修改

        OPTION_SUBSCRIBE,
        DYNAMIC_UPDATE,//behind market dynamic change

        OPTION_EXCEPTION, //异常
        OPTION_CONNECTION_STATUS, //option connection status
        OPTION_RE_CONNECTING,

        CHANGE_TIMEOUT_CONTRACT,//切换超时合约
        INIT_GLOBAL_SEARCH,//初始化查询数据
        GET_NEWS_FILE_OVER,//get news file by ftp	end
        RESAVE_STOCK_CONDILIST,//重新保存个股条件单list
        RESAVE_STOCK_STOPLOSE,//重新保存个股的止损list
        CANCEL_TIME_OUT_TASK,//取消自选的合约上线以及收到行情的定时任务
        TLINE_HISTORY,
        SHOW_MY_MIN_TOAST,
        RECORD_BAD_RECONNECTION,//记录重连失败
        RESET_SEARCH_TASK,
        SHOW_NOTI_CON_STS,//（设置通知的时候）显示服务器连接的状态
        FUNC_TIMES_RES,//回调统计数据
        CONDI_NUMS_CHANGED,//条件单数量改变
        BILLTEMPLATE_FILE,//账单模板文件
    }

    public enum TRADE_RETURN_MSG {
        TRADE_EXCEPTION,//期货异常	
        TRADE_CONNECTION_STATUS,//期货连接状态	
        TRADE_RE_CONNECTING,
        WARNING_EMAIL,//预警邮件		
        TRADING_LOGIN,//交易登录		
        FUNDS,//资金
        POSITIONS,//持仓
        ORDERS,//委托显示
        TRADERS,//成交
        MAX_ORDER_VOL,//最大可下单手数						
        MARKET_DATA,//行情	
        RECONNECT_FAIL,//期货断网重连失败
        SOCKET_FAIL,//建立连接失败
        POSITIONS_CHANGED,//持仓改变
        FUNDS_CHANGED,//资金改变
        BILL,//查询帐单
        EARNEST_INQUIRY,//保证金查询		
        DELIVERY_QUOTE,
        RECEIPT,//回单信息（组合订单回单信息）
        CHANGE_TRAFFIC_CARD,//换钞
        CHANGE_PASSWORD,//修改密码
        TRANSFER_MONEY,//转帐		
        QUERY_RECORDER,//查询流水
        QUERY_BANK_ACCOUNT,//查询银行帐号
        BILL_AFFIRM,//账单确认
        RETURN_TRADER,//回报成交
        RETURN_ORDER_DEL,//回报订单取消
        RETURN_ORDER,//回报订单
        ORDER_DEL,//订单取消(front return)
        ORDER_INSERT,//下单(front return)
        ORDER,//报单		
        ADD_CONDITION,//新增条件单		
        MOD_CONDITION,//修改条件单		
        DEL_CONDITION,//删除条件单		
        CONDITION_LIST,//请求条件单列表
        CONDITION_TOUCH,//触发条件单提示
        CONDI_RETURN_STATE,//条件单操作返回注册问题
        PC_CONDI_RETURN_STATE,
        SAVE_LOGIN_LOG,//设备普通登录
        SETTLEMENT_NOTICE,//结算通知书内容回调		
        RISK_CONTROL_NOTICE,//风控通知回调		
        TRADING_NOTICE,//交易通知回调			
        NORETURN_TRADER,//无需回报成交		
        EXERCISE_ORDER_DEL,
        EXERCISE_ORDER,
        RETURN_EXERCISE_ORDER,//报单回报
        RETURN_EXERCISE_ORDER_DEL,//报单删除回报
        INQUIRY_PRICE,//询价
        RETURN_INQUIRY_PRICE,//询价请求回报
        TRADE_LOGOUT,//登出
        CANCEL_NOTIFICATION_AND_BROAD,//广播结束后取消此前订制的通知
        SAME_GATEWAY,//获取新的网关之后,到新网关进行简单认证
        LOGIN_SUCCESS,//登陆成功
        CLOUD_PERMISSION_QUERY,
        HKEX_MONEY_LIST,//获得汇率
        NEED_REGISTE,//需要去平台入金
        SMS_CERTIFICATION,//短信认证
        UPDATE_POSITION_CONTRATS,//行情切换,更新持仓品种信息
        INSUFFICIENT_BALANCE,//可用资金不足(平台做二次确认)
        CHANGE_FAST_ORDER_VIEW,//报单页面显示买涨or买跌
        VERIFICATION_CODE_REQ,//向服务器请求验证码
        VERIFICATION_CODE_RES,//请求发送短信验证码 服务器响应
        CHECK_VERIFICATION_CODE_RES,//验证短信验证码返回
        BIND_SUCCESS,//绑定成功
        RED_ENVELOPE,//红包
        CONDI_PUSH_MSG,//条件单推送消息
        TRADING_FILE_BACK,//小额通道,查询上传文件返回  用来处理返回结果
        CONTRACTDEPOSIT,
        // 开启登录交易定时任务
        START_TRADE_LOGIN_TIMER_TASK,
        STOP_TRADE_LOGIN_TIMER_TASK,
        OPTION_LOCK,//锁券申报
        RETURN_OPTION_LOCK,//锁券申报回报
        OPTION_SEARCH_LOCK,//查询锁券
        SEARCH_LOCK_SECURITIES,//查询锁券证券列表
        SEARCH_COVERED_NUMBER,
        CONDI_USER_EXIT_DATE,
        PUSH_REGISTER,//注册推送
        PUSH_PASS_THROUGH_RESPONSE,
        START_PUSH_PASS_THROUGH_TIMER_TASK,
        STOP_PUSH_PASS_THROUGH_TIMER_TASK,
        TAKE_ORDER_REFRESH,
        PREPARE_STOPLOSS_ADD,
        PREPARE_STOPLOSS_MOD,
        AUTHENTICATE_STOP,
        TRANSFER_MONEY_LOGIN,
        COMBICONTRACTION,//合约组合应答
        RETURN_COMBICONTRACTION,//合约组合回报
        DEL_CONDITION_REQUEST
    }

    /**
     * Send receipts that OptionManager.dispatchReceipt routes by ordinal.
     */
    public enum SEND_RECEIPT {
        CLOUD_APPLY//云账号鉴权申请已发送
    }

    public enum SEARCH_LOG_RESULT {
        /**
         * Spelled with three S, so name() and valueOf() use "SUCCESSS". REQ_SEND_RESULT.SUCCESS is
         * spelled differently, so the two cannot be matched by name.
         */
        SUCCESSS,//成功
        NO_SDPATH,//无安卓路径
        READ_SD_FAILED,//读取sd卡失败		
        NO_LOGS,//无日志文件
        SD_CREATE_FAILED//创建文件失败
    }

    public enum REQ_SEND_RESULT {//请求发送结果
        SUCCESS,//成功
        ERROR_PARAM,//参数有错
        NO_CONNECTION,//无网
        TOO_FREQUENTLY //太频繁了
    }

    /**
     * Period lengths come only from the constant names and comments. Nothing here maps a constant
     * to a duration.
     */
    public enum KLINE_CYCLE {
        TA_MIN1,//	1分钟周期		
        TA_MIN3,// 3分钟周期
        TA_MIN5,//	5分钟周期		
        TA_MIN10,// 10分钟周期			
        TA_MIN15,// 15分钟周期		
        TA_MIN30,// 30分钟周期	
        TA_HOUR,// 1小时周期		
        TA_HOUR2,// 2小时周期			
        TA_HOUR3,// 3小时周期			
        TA_HOUR4,// 4小时周期				
        TA_HOUR8,// 8小时周期			
        TA_DAY,// 日线（1天）周期		
        TA_WEEK,// 周线 7天周期		
        TA_MONTH,// 月线（30天）周期	
        TA_QUARTER,// 季度周期（3个月）		
        TA_YEAR,// 年线周期（365天）			
        /**
         * The seconds-based cycles come after TA_YEAR, so ordinal order is not duration order.
         * Comparing or sorting cycles by ordinal() puts these 5 to 30 second periods after the
         * yearly one.
         */
        TA_SEC5_EX,// 5秒周期	
        TA_SEC10_EX,// 10秒周期	
        TA_SEC15_EX,// 15秒周期	
        TA_SEC30_EX,// 30秒周期
        /**
         * Holds no length of its own. Any custom period has to be carried outside this enum.
         */
        TA_CUSTOM_CYCLE //自定义周期
    }

    /**
     * 技术分析指标
     */
    public enum OPIINDEX {
        CJL,  //cjl
        MV, //jyzb_mv
        CCL, //jyzb_cl
        OBV,//cjl
        VR,//cjl
        OPI,
    }

    public enum SWINGINDEX {
        MACD, //df macd
        KD, //dm kd
        KDJ, //kdj kdjk, kdjd, kdjj
        RSI, //rsirsi1, rsirsi2, rsirsi3
        SLOWKD,//腾龙KD
        WR, //威廉指标
        BIAS, // 乖离率
        CR,
        ATR, //真实波幅
        DMI, //动向指标
        CCI, //商品路道指标
        PSY,//心理线
        ROC,//变动率
        MTM,//动量线
        DDI,//DDI
        DMA,//平行线差
        ADTM,//动态买卖气
        ARBR,//人气意愿
        DPO,//区间震荡线
        SHORT,//短期乖离率
        LON,
        SRDM,
        MI,//质量线
        ASI//振动升降指标

    }

    public enum TRENDINDEX {
        MA, //matren1, matren2, matren3, matren4, matren5
        EXPMA, //expma
        SAR, //sar sarsar
        BOLL, //jwlwl
        PUBU,//bwhb
        HCL,//HCL
        CDP,//CDP
        MIKE,//麦克
        SP,//MAENV
        BBI,//BBI多空指数
        DKX,
        EMA2,//EMA2
        SMA,//简单移动平均线
        BBIBOLL,//BBIBOLL
        DONCHIAN,//唐奇安通道
        /**
         * A selectable choice meaning no trend index, not an absent value. A variable of this type
         * can still be null separately.
         */
        NOTREND //无趋势指标选中
    }

    public enum SHAPEINDEX {
        CANDLE, //kxz
        BAR, //mqx
        TOWER, //clt
        CLOSE
    }

    public enum EOFLAG {
        /**
         * Enum equality by identity makes == sufficient for comparing these flags.
         */
        OPEN, CLOSE, CLOSETODAY, FORCECLOSE
    }


    public enum BID_ASK {
        BID, ASK
    }

    public enum BankTransfer {
        BankToFutures, // 银行转期货
        FuturesToBank// 期货转银行
    }

}
