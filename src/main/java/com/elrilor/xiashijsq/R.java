package com.elrilor.xiashijsq;

/**
 * 项目资源文件的中央注册表。
 * 包含项目中使用的所有布局、drawable、字符串等资源ID。
 * 这些ID用于在代码中引用应用资源。
 */
public final class R {
    /**
     * 构造函数私有化，防止实例化此注册表类。
     */
    private R() {}

    /**
     * 颜色资源定义类。
     * 包含预定义的颜色资源ID，用于在应用中统一管理颜色。
     */
    public static final class color {
        public static int black = 2131034145; // 黑色
        public static int card_stroke_checked = 2131034160; // 选中卡片描边颜色
        public static int connect_blue = 2131034176; // 连接按钮蓝色
        public static int connect_pink = 2131034177; // 连接按钮粉色
        public static int purple_200 = 2131034890; // 紫色 200
        public static int purple_500 = 2131034891; // 紫色 500
        public static int purple_700 = 2131034892; // 紫色 700
        public static int shop_accent = 2131034899; // 商店强调色
        public static int shop_accent_pressed = 2131034900; // 商店强调色（按下状态）
        public static int shop_bg = 2131034901; // 商店背景色
        public static int shop_card_bg = 2131034902; // 商店卡片背景色
        public static int shop_card_border_selected = 2131034903; // 商店卡片选中边框颜色
        public static int shop_card_selected = 2131034904; // 商店卡片选中颜色
        public static int shop_divider = 2131034905; // 商店分隔线颜色
        public static int shop_gold = 2131034906; // 商店金色
        public static int shop_text_primary = 2131034907; // 商店主要文字颜色
        public static int shop_text_secondary = 2131034908; // 商店次要文字颜色
        public static int shop_vip_gradient_end = 2131034909; // VIP渐变结束颜色
        public static int shop_vip_gradient_start = 2131034910; // VIP渐变起始颜色
        public static int switch_green = 2131034911; // 开关绿色
        public static int switch_track_selector = 2131034918; // 开关轨道选择器
        public static int teal_200 = 2131034919; // 蓝绿色 200
        public static int teal_700 = 2131034920; // 蓝绿色 700
        public static int white = 2131034923; // 白色
        public static int white_80 = 2131034924; // 80% 透明度白色

        private color() {}
    }

    /**
     * 尺寸资源定义类。
     * 包含预定义的尺寸资源ID，用于在应用中统一管理尺寸值。
     */
    public static final class dimen {
        public static int shop_card_stroke_normal = 2131100445; // 商店卡片正常描边尺寸

        private dimen() {}
    }

    /**
     * 可绘制资源定义类。
     * 包含预定义的可绘制资源ID，用于在应用中统一管理图像资源。
     */
    public static final class drawable {
        public static int baseline_account_circle_24 = 2131165309; // 基础账户圆圈图标24
        public static int baseline_arrow_back_ios_new_24 = 2131165310; // 基础后退箭头图标24
        public static int baseline_arrow_forward_ios_24 = 2131165311; // 基础前进箭头图标24
        public static int baseline_description_24 = 2131165312; // 基础描述图标24
        public static int baseline_lock_open_24 = 2131165313; // 基础解锁图标24
        public static int baseline_replay_24 = 2131165314; // 基础重播图标24
        public static int bg_avatar_circle = 2131165315; // 头像圆形背景
        public static int bg_plan_normal = 2131165316; // 计划普通背景
        public static int bg_plan_selected = 2131165317; // 计划选中背景
        public static int bg_recommend_badge = 2131165318; // 推荐徽章背景
        public static int bg_vip_active = 2131165319; // VIP激活背景
        public static int bg_vip_badge = 2131165320; // VIP徽章背景
        public static int ic_arrow_back_24 = 2131165357; // 后退箭头图标24
        public static int ic_arrow_forward_24 = 2131165359; // 前进箭头图标24
        public static int ic_email_24 = 2131165368; // 邮件图标24
        public static int ic_hand = 2131165369; // 手形图标
        public static int ic_launcher_background = 2131165371; // 启动器图标背景
        public static int ic_launcher_foreground = 2131165372; // 启动器图标前景
        public static int ic_lock_24 = 2131165373; // 锁定图标24
        public static int ic_orders_24 = 2131165381; // 订单图标24
        public static int ic_person_24 = 2131165382; // 用户图标24
        public static int ic_receipt_24 = 2131165383; // 收据图标24
        public static int ic_shop = 2131165385; // 商店图标
        public static int ic_user = 2131165386; // 用户图标
        public static int lunchimage = 2131165389; // 启动图片
        public static int menu_item_bg = 2131165411; // 菜单项背景
        public static int splash_icon = 2131165465; // 启动图标
        public static int splash_icon_container = 2131165466; // 启动图标容器

        private drawable() {}
    }

    /**
     * 视图ID定义类。
     * 包含预定义的视图ID资源ID，用于在应用中统一管理视图标识符。
     */
    public static final class id {
        public static int aboutUs = 2131230734; // 关于我们
        public static int bottomBar = 2131230810; // 底部栏
        public static int btnRetry = 2131230817; // 重试按钮
        public static int btn_change_email = 2131230818; // 更改邮箱按钮
        public static int btn_change_password = 2131230819; // 更改密码按钮
        public static int btn_checkout = 2131230820; // 结账按钮
        public static int btn_login = 2131230821; // 登录按钮
        public static int btn_logout = 2131230822; // 登出按钮
        public static int btn_my_orders = 2131230823; // 我的订单按钮
        public static int btn_refund_policy = 2131230824; // 退款政策按钮
        public static int btn_send_code = 2131230825; // 发送验证码按钮
        public static int btn_submit = 2131230826; // 提交按钮
        public static int buttonText = 2131230828; // 按钮文本
        public static int card_login_entry = 2131230830; // 登录入口卡片
        public static int card_plan_month = 2131230831; // 月度计划卡片
        public static int card_plan_quarter = 2131230832; // 季度计划卡片
        public static int card_plan_year = 2131230833; // 年度计划卡片
        public static int card_vip_status = 2131230834; // VIP状态卡片
        public static int connectButton = 2131230853; // 连接按钮
        public static int connectProgress = 2131230854; // 连接进度
        public static int contentFlow = 2131230857; // 内容流
        public static int copyrightText = 2131230861; // 版权文本
        public static int et_code = 2131230907; // 代码输入框
        public static int et_confirm_password = 2131230908; // 确认密码输入框
        public static int et_email = 2131230909; // 邮箱输入框
        public static int et_new_email = 2131230910; // 新邮箱输入框
        public static int et_new_password = 2131230911; // 新密码输入框
        public static int et_old_password = 2131230912; // 旧密码输入框
        public static int et_password = 2131230913; // 密码输入框
        public static int fetchServers = 2131230918; // 获取服务器
        public static int globalModeCard = 2131230936; // 全球模式卡片
        public static int globalModeLabel = 2131230937; // 全球模式标签
        public static int iconHand = 2131230950; // 手形图标
        public static int iconShop = 2131230951; // 商店图标
        public static int iconUser = 2131230952; // 用户图标
        public static int illustration = 2131230958; // 插图
        public static int image = 2131230959; // 图片
        public static int iv_avatar = 2131230966; // 头像
        public static int layout_strength = 2131230971; // 强度布局
        public static int my_Space = 2131231040; // 我的空间
        public static int my_test_container = 2131231041; // 测试容器
        public static int plans_container = 2131231089; // 计划容器
        public static int privacy = 2131231093; // 隐私
        public static int progressBar = 2131231094; // 进度条
        public static int progress_bar = 2131231095; // 进度条
        public static int recyclerView = 2131231101; // 回收视图
        public static int recycler_view = 2131231102; // 回收视图
        public static int root_container = 2131231109; // 根容器
        public static int scrollView = 2131231120; // 滚动视图
        public static int serverCard = 2131231135; // 服务器卡片
        public static int serverCardContent = 2131231136; // 服务器卡片内容
        public static int serverLabel = 2131231137; // 服务器标签
        public static int serverValue = 2131231138; // 服务器值
        public static int statusCard = 2131231168; // 状态卡片
        public static int statusLabel = 2131231169; // 状态标签
        public static int statusValue = 2131231170; // 状态值
        public static int swipe_refresh = 2131231175; // 下拉刷新
        public static int switchGlobal = 2131231176; // 全球开关
        public static int tabHand = 2131231177; // 手形标签
        public static int tabShop = 2131231179; // 商店标签
        public static int tabUser = 2131231180; // 用户标签
        public static int term = 2131231194; // 条款
        public static int textHand = 2131231198; // 手形文本
        public static int textShop = 2131231199; // 商店文本
        public static int textUser = 2131231204; // 用户文本
        public static int til_code = 2131231214; // 代码输入框布局
        public static int titleText = 2131231218; // 标题文本
        public static int toolbar = 2131231221; // 工具栏
        public static int tvStatus = 2131231236; // 状态文本
        public static int tv_amount = 2131231237; // 金额文本
        public static int tv_confirm_mismatch = 2131231238; // 确认不匹配文本
        public static int tv_contact_email = 2131231239; // 联系邮箱文本
        public static int tv_content = 2131231240; // 内容文本
        public static int tv_days = 2131231241; // 天数文本
        public static int tv_empty = 2131231242; // 空文本
        public static int tv_error = 2131231243; // 错误文本
        public static int tv_forgot_password = 2131231244; // 忘记密码文本
        public static int tv_order_no = 2131231245; // 订单号文本
        public static int tv_price_month = 2131231246; // 月度价格文本
        public static int tv_price_quarter = 2131231247; // 季度价格文本
        public static int tv_price_year = 2131231248; // 年度价格文本
        public static int tv_privacy_policy = 2131231249; // 隐私政策文本
        public static int tv_product_name = 2131231250; // 产品名称文本
        public static int tv_refund_policy = 2131231251; // 退款政策文本
        public static int tv_status = 2131231252; // 状态文本
        public static int tv_strength_digit = 2131231253; // 强度数字文本
        public static int tv_strength_length = 2131231254; // 强度长度文本
        public static int tv_strength_lower = 2131231255; // 强度小写文本
        public static int tv_strength_upper = 2131231256; // 强度大写文本
        public static int tv_time = 2131231257; // 时间文本
        public static int tv_user_agreement = 2131231258; // 用户协议文本
        public static int tv_user_email = 2131231259; // 用户邮箱文本
        public static int tv_vip_badge = 2131231260; // VIP徽章文本
        public static int tv_vip_days_left = 2131231261; // VIP剩余天数文本
        public static int tv_vip_expire = 2131231262; // VIP过期文本
        public static int tv_vip_status = 2131231263; // VIP状态文本
        public static int view_avatar_bg = 2131231269; // 头像背景视图
        public static int websiteText = 2131231277; // 网站文本

        private id() {}
    }

    /**
     * 布局资源定义类。
     * 包含预定义的布局资源ID，用于在应用中统一管理布局文件。
     */
    public static final class layout {
        public static int activity_about = 2131427356; // 活动-关于
        public static int activity_change_email = 2131427357; // 活动-更改邮箱
        public static int activity_change_password = 2131427358; // 活动-更改密码
        public static int activity_login = 2131427359; // 活动-登录
        public static int activity_main = 2131427360; // 活动-主页面
        public static int activity_order_list = 2131427361; // 活动-订单列表
        public static int activity_privacy_policy = 2131427362; // 活动-隐私政策
        public static int activity_refund = 2131427363; // 活动-退款
        public static int activity_reset_password = 2131427364; // 活动-重置密码
        public static int activity_server_select = 2131427365; // 活动-服务器选择
        public static int activity_settings = 2131427366; // 活动-设置
        public static int activity_shop = 2131427367; // 活动-商店
        public static int activity_splash = 2131427368; // 活动-启动页
        public static int activity_user = 2131427369; // 活动-用户
        public static int item_order = 2131427391; // 项目-订单

        private layout() {}
    }

    /**
     * 应用图标（启动图标）资源定义类。
     */
    public static final class mipmap {
        public static int ic_launcher = 2131558400; // 启动器图标
        public static int ic_launcher_foreground = 2131558401; // 启动器图标前景
        public static int ic_launcher_round = 2131558402; // 启动器圆形图标

        private mipmap() {}
    }

    /**
     * 字符串资源定义类。
     * 包含预定义的字符串资源ID，用于在应用中统一管理字符串值。
     */
    public static final class string {
        public static int app_name = 2131689500; // 应用程序名称

        private string() {}
    }

    /**
     * 样式资源定义类。
     * 包含预定义的样式资源ID，用于在应用中统一管理样式定义。
     */
    public static final class style {
        public static int ShapeAppearance_Xiashi_Rounded = 2131755399; // 圆角形状外观
        public static int ShopPlanCard = 2131755419; // 商店计划卡片样式
        public static int TextAppearance_Xiashi_Toolbar = 2131755540; // 工具栏文本外观
        public static int Theme_AppTheme_SplashScreen = 2131755564; // 应用主题-启动屏
        public static int Theme_App_Starting = 2131755541; // 应用主题-启动中
        public static int Theme_Xiashijsq = 2131755652; // 应用主题

        private style() {}
    }

    /**
     * XML资源定义类。
     * 包含预定义的XML资源ID，用于在应用中统一管理XML配置文件。
     */
    public static final class xml {
        public static int backup_rules = 2131886080; // 备份规则
        public static int data_extraction_rules = 2131886081; // 数据提取规则

        private xml() {}
    }
}
