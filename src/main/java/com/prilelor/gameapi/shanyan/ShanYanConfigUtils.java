/*
 * Builds the configuration for the ShanYan one-key login authorization page in four variants:
 * portrait and landscape, each with and without a logo. Each method creates a help icon button and
 * inflates a row of two alternative login entries, plus a caption and sometimes a separator line
 * in landscape. It passes these views, drawables looked up by name through ResourcesUtil, and
 * fixed offsets to ShanYanUIConfig.Builder. Clicks open a DcDialogManager dialog (account login,
 * phone login or help) on the activity JyslSDK returns, and the two login entries then close the
 * authorization page. No state is kept, so every call builds fresh views bound to the given
 * Context.
 */
package com.prilelor.gameapi.shanyan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.obnetia.framework.util.ResourcesUtil;
import com.obnetia.openapi.JyslSDK;
import com.prilelor.gameapi.activity.DcDialogManager;
import com.prilelor.gameapi.util.UserInfoConfig;

/**
 * Only static factory methods and no fields; a caller picks one of the four by orientation and
 * logo, and none of them calls another.
 */
public class ShanYanConfigUtils {
    /**
     * 授权界面竖版配置
     */
    public static ShanYanUIConfig getDialogUiConfig(final Context activity) {
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(ResourcesUtil.getLayoutId(activity, "custom_loading_dialog"), null);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(relativeParams);
        relativeLayout.setVisibility(View.GONE);
        //自定义按钮
        Button questionButton = new Button(activity);
        // The help icon is looked up with Resources.getIdentifier instead of ResourcesUtil; if no
        // drawable of that name exists the id is 0, and setBackgroundResource(0) leaves the button
        // with no background at all.
        questionButton.setBackgroundResource(activity.getResources().getIdentifier("prilelor_question_icon_v2", "drawable", activity.getPackageName()));
        RelativeLayout.LayoutParams btn_bar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes left, top, right, bottom, so together with ALIGN_PARENT_RIGHT below,
        // the icon sits 15 dp down from the top and 15 dp in from the right edge.
        btn_bar.setMargins(0, AbScreenUtils.dp2px(activity, 15), AbScreenUtils.dp2px(activity, 15), 0);
        // Assigning width and height directly replaces the WRAP_CONTENT given to the constructor,
        // fixing the icon at 20 × 20 dp whatever size the drawable has.
        btn_bar.width = AbScreenUtils.dp2px(activity, 20);
        btn_bar.height = AbScreenUtils.dp2px(activity, 20);
        btn_bar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        questionButton.setLayoutParams(btn_bar);
        //登录方式列表
        RelativeLayout loginView = (RelativeLayout) LayoutInflater.from(activity).inflate(ResourcesUtil.getLayoutId(activity, "prilelor_login_two_item_view_v3"), null);
        // The row is 200 × 30 dp, and with the 230 dp top margin it spans 230 to 260 from the top
        // of its container. That is below the login button, which the builder places at 180 with
        // height 40, so the button ends at 220.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AbScreenUtils.dp2px(activity, 200), AbScreenUtils.dp2px(activity, 30));
        params.setMargins(0, AbScreenUtils.dp2px(activity, 230), 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loginView.setLayoutParams(params);
        // findViewById returns null if the inflated layout lacks either id, and the
        // setOnClickListener calls below would then throw a NullPointerException.
        LinearLayout type1 = loginView.findViewById(ResourcesUtil.getViewID(activity, "login_type_1"));
        LinearLayout type2 = loginView.findViewById(ResourcesUtil.getViewID(activity, "login_type_2"));
        // Both entry listeners show the chosen dialog first and only then call finishAuthActivity,
        // so the authorization page is closed after the replacement dialog has been requested.
        type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // JyslSDK.getInstance().getActivity() is evaluated at click time, not when the
                // config is built, so the dialog goes to whatever activity JyslSDK holds when the
                // user taps.
                DcDialogManager.show(JyslSDK.getInstance().getActivity(), DcDialogManager.ACCOUNT_LOGIN);
                OneKeyLoginManager.getInstance().finishAuthActivity();
            }
        });
        type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DcDialogManager.show(JyslSDK.getInstance().getActivity(), DcDialogManager.PHONE_LOGIN);
                OneKeyLoginManager.getInstance().finishAuthActivity();
            }
        });


        //背景图
        Drawable bg_bk_drawable = activity.getResources().getDrawable(ResourcesUtil.getDrawableId(activity, "sysdk_login_bg"));
        //返回按钮
        Drawable left_drawable = activity.getResources().getDrawable(ResourcesUtil.getDrawableId(activity, "sy_sdk_left"));
        //logo
        Drawable logo_drawable = activity.getResources().getDrawable(ResourcesUtil.getDrawableId(activity, "prilelor_shanyan_logo_v2"));
        //登录按钮
        Drawable login_Button_drawable = activity.getResources().getDrawable(ResourcesUtil.getDrawableId(activity, "login_btn_bg"));
        //协议图标
        Drawable uncheck_drawable = activity.getResources().getDrawable(ResourcesUtil.getDrawableId(activity, "umcsdk_uncheck_image"));
        // All six drawables are resolved by name through ResourcesUtil.getDrawableId and loaded on
        // every call before the builder receives them.
        Drawable check_drawable = activity.getResources().getDrawable(ResourcesUtil.getDrawableId(activity, "umcsdk_check_image"));

        return new ShanYanUIConfig.Builder()
                .setDialogTheme(true, AbScreenUtils.getScreenWidth(activity, true) - 66, 330, 0, 0, false)//弹窗效果,小窗口效果显示
                .setNavColor(Color.parseColor("#ffffff"))//导航栏背景
                .setNavText("免密登录")//导航栏标题
                .setNavTextColor(0xFF080808)//导航栏标题颜色
                .setNavReturnImgPath(left_drawable)//导航栏返回按键图片
                .setNavReturnImgHidden(false)//是否隐藏返回按钮
                .setAuthNavHidden(true)//是否隐藏导航栏
                .setAuthBGImgPath(bg_bk_drawable)//背景图
                .setLogoImgPath(logo_drawable)//logo图片
                .setLogoWidth(107)//logo宽
                .setLogoHeight(72)//logo高
                .setLogoOffsetY(45)//logo 移到相对顶部的距离
                .setLogoHidden(false)//logo 是否隐藏
                .setNumberColor(0xFF397BF9)//号码栏字体颜色
                .setNumFieldOffsetY(130)//号码栏相对于顶部的高度
                .setNumberSize(18)//号码栏字体大小
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(0xFFFFFFFF)//登录按钮文字颜色
                .setLogBtnImgPath(login_Button_drawable)//设置登录按钮图片
                .setLogBtnOffsetY(180)//设置登录按钮相对于顶部的高度
                .setLogBtnTextSize(15)//登录按钮文字大小
                .setLogBtnWidth(250)//登录按钮宽度
                .setLogBtnHeight(40)//登录按钮高度
                .setAppPrivacyOne("用户协议条款", UserInfoConfig.officialUserInfoUrl)
                .setAppPrivacyTwo("用户隐私服务条款", UserInfoConfig.officialPermissionUrl)
                .setPrivacyOffsetBottomY(10)//协议文字距离底部距离
                .setUncheckedImgPath(uncheck_drawable)//未选中图片
                .setCheckedImgPath(check_drawable)//选中图片
                .setSloganTextColor(0xFF999999)//设置slogan文字颜色
                .setSloganOffsetY(154)//slogan 移到相对顶部的距离
                .setSloganTextSize(9)///slogan字体大小
                .addCustomView(questionButton, true, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // The help icon only opens the HELP dialog; unlike the login entries, its
                        // handler does not call finishAuthActivity.
                        DcDialogManager.show(JyslSDK.getInstance().getActivity(), DcDialogManager.HELP);
                    }
                })
                .addCustomView(loginView, false, false, null)
                .build();
    }

    /**
     * 授权界面横版配置
     */
    public static ShanYanUIConfig getLandscapeUiConfig(final Context activity) {
        // Landscape variant: a fixed 460 × 220 dialog whose size does not depend on the screen,
        // with the logo in a top-left strip, a separator line and a caption. Listeners and privacy
        // links match getDialogUiConfig; the logo drawable, number colour and all layout numbers
        // differ.
        Button questionButton = new Button(activity);
        questionButton.setBackgroundResource(activity.getResources().getIdentifier("prilelor_question_icon_v2", "drawable", activity.getPackageName()));
        RelativeLayout.LayoutParams btn_bar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The right margin is 10 dp here, against 15 dp in the other three methods.
        btn_bar.setMargins(0, AbScreenUtils.dp2px(activity, 15), AbScreenUtils.dp2px(activity, 10), 0);
        btn_bar.width = AbScreenUtils.dp2px(activity, 20);
        btn_bar.height = AbScreenUtils.dp2px(activity, 20);
        btn_bar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        questionButton.setLayoutParams(btn_bar);

        //登录方式列表
        RelativeLayout loginView = (RelativeLayout) LayoutInflater.from(activity).inflate(ResourcesUtil.getLayoutId(activity, "prilelor_login_two_item_view_v3"), null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AbScreenUtils.dp2px(activity, 200), AbScreenUtils.dp2px(activity, 30));
        // 140 to 170, inside the 220-high dialog and above the privacy text at 186.
        params.setMargins(0, AbScreenUtils.dp2px(activity, 140), 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loginView.setLayoutParams(params);
        // As in the portrait variant, a layout missing either id makes the next listener call
        // throw.
        LinearLayout type1 = loginView.findViewById(ResourcesUtil.getViewID(activity, "login_type_1"));
        LinearLayout type2 = loginView.findViewById(ResourcesUtil.getViewID(activity, "login_type_2"));
        type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DcDialogManager.show(JyslSDK.getInstance().getActivity(), DcDialogManager.ACCOUNT_LOGIN);
                OneKeyLoginManager.getInstance().finishAuthActivity();
            }
        });
        type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DcDialogManager.show(JyslSDK.getInstance().getActivity(), DcDialogManager.PHONE_LOGIN);
                OneKeyLoginManager.getInstance().finishAuthActivity();
            }
        });

        //分割线
        View line = new View(activity);
        // -1513240 is the signed int form of 0xFFE8E8E8, an opaque light grey.
        line.setBackgroundColor(-1513240);
        // The line runs the full width at 1 dp high. Its 44 dp top margin puts it just under the
        // logo, which the builder draws from 5 to 41.
        RelativeLayout.LayoutParams line_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AbScreenUtils.dp2px(activity, 1));
        line_params.setMargins(0, AbScreenUtils.dp2px(activity, 44), 0, 0);
        line.setLayoutParams(line_params);

        //使用该手机号登录
        TextView phone = new TextView(activity);
        phone.setText("使用该手机号登录");
        // -14798471 is the signed int form of 0xFF1E3179, an opaque dark blue.
        phone.setTextColor(-14798471);
        phone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        RelativeLayout.LayoutParams phone_text_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // At 15 dp from the left and 65 dp from the top, the caption lines up with the number
        // field, which the builder also offsets 15 from the left and places at 100.
        phone_text_params.setMargins(AbScreenUtils.dp2px(activity, 15), AbScreenUtils.dp2px(activity, 65), 0, 0);
        phone_text_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        phone.setLayoutParams(phone_text_params);

        //背景图
        Drawable bg_bk_drawable = activity.getResources().getDrawable(ResourcesUtil.getDrawableId(activity, "sysdk_login_bg"));
        //返回按钮
        Drawable left_drawable = activity.getResources().getDrawable(ResourcesUtil.getDrawableId(activity, "sy_sdk_left"));
        //logo
        Drawable logo_drawable = activity.getResources().getDrawable(ResourcesUtil.getDrawableId(activity, "prilelor_shanyan_lan_logo_v2"));
        //登录按钮
        Drawable login_Button_drawable = activity.getResources().getDrawable(ResourcesUtil.getDrawableId(activity, "login_btn_bg"));
        //协议图标
        Drawable uncheck_drawable = activity.getResources().getDrawable(ResourcesUtil.getDrawableId(activity, "umcsdk_uncheck_image"));
        // Read from the top, the builder below gives: logo 5 to 41 at x 15, number at 100 at x 15
        // and 110 wide, login button 93 to 138, slogan at 130 at x 22, custom row 140 to 170, and
        // privacy text at 186, all inside the fixed 220 height. Privacy is placed with
        // setPrivacyOffsetY from the top here, whereas the portrait variants use
        // setPrivacyOffsetBottomY. The help icon and the row are added with true as the second
        // addCustomView argument; the line and caption with false.
        Drawable check_drawable = activity.getResources().getDrawable(ResourcesUtil.getDrawableId(activity, "umcsdk_check_image"));


        /**动态设置背景
         * */
        return new ShanYanUIConfig.Builder()
                .setDialogTheme(true, 460, 220, 0, 0, false)//弹窗效果,小窗口效果显示
                .setNavColor(Color.parseColor("#ffffff"))//导航栏背景
                .setNavText("免密登录")//导航栏标题
                .setNavTextColor(0xFF080808)//导航栏标题颜色
                .setNavReturnImgPath(left_drawable)//导航栏返回按键图片
                .setNavReturnImgHidden(false)//是否隐藏返回按钮
                .setAuthBGImgPath(bg_bk_drawable)//背景图
                .setAuthNavHidden(true)//是否隐藏导航栏
                .setLogoImgPath(logo_drawable)//logo图片
                .setLogoWidth(108)//logo宽
                .setLogoHeight(36)//logo高
                .setLogoOffsetY(5)//logo 移到相对顶部的距离
                .setLogoOffsetX(15)
                .setLogoHidden(false)//logo 是否隐藏
                .setNumberColor(0xFF333333)//号码栏字体颜色
                .setNumFieldOffsetY(100)//号码栏相对于顶部的高度
                .setNumberSize(18)
                .setNumFieldWidth(110)
                .setNumFieldOffsetX(15)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(0xFFFFFFFF)//登录按钮文字颜色
                .setLogBtnImgPath(login_Button_drawable)//设置登录按钮图片
                .setLogBtnOffsetY(93)//设置登录按钮相对于顶部的高度
                .setLogBtnTextSize(15)//登录按钮文字大小
                .setLogBtnWidth(150)//登录按钮宽度
                .setLogBtnHeight(45)//登录按钮高度
                .setAppPrivacyOne("用户协议条款", UserInfoConfig.officialUserInfoUrl)
                .setAppPrivacyTwo("用户隐私服务条款", UserInfoConfig.officialPermissionUrl)
                .setPrivacyOffsetY(186)//协议文字距离顶部距离
                .setUncheckedImgPath(uncheck_drawable)//未选中图片
                .setCheckedImgPath(check_drawable)//选中图片
                .setSloganTextColor(0xFF999999)//设置slogan文字颜色
                .setSloganOffsetY(130)//slogan 移到相对顶部的距离
                .setSloganTextSize(9)///slogan字体大小
                .setSloganOffsetX(22)
                .addCustomView(questionButton, true, false, new ShanYanCustomInterface() {

                    @Override
                    public void onClick(Context context, View view) {
                        // Same HELP dialog as the portrait variant, without closing the
                        // authorization page.
                        DcDialogManager.show(JyslSDK.getInstance().getActivity(), DcDialogManager.HELP);
                    }
                })
                .addCustomView(loginView, true, false, null)
                .addCustomView(line, false, false, null)
                .addCustomView(phone, false, false, null)
                .build();
    }

    /**
     * 授权界面竖版配置
     */
    public static ShanYanUIConfig getNoLogoDialogUiConfig(final Context activity) {
        // Same structure as getDialogUiConfig with four differences. It uses the nologo icon
        // drawable. The logo, number and slogan sit lower (55, 135 and 160 instead of 45, 130 and
        // 154). The login row is added with true as the second addCustomView argument. The privacy
        // links come from UserInfoConfig.userInfoUrl and permissionUrl instead of the official
        // URLs.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(ResourcesUtil.getLayoutId(activity, "custom_loading_dialog"), null);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(relativeParams);
        relativeLayout.setVisibility(View.GONE);
        //自定义按钮
        Button questionButton = new Button(activity);
        questionButton.setBackgroundResource(activity.getResources().getIdentifier("prilelor_question_icon_v2", "drawable", activity.getPackageName()));
        RelativeLayout.LayoutParams btn_bar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The help icon margins match getDialogUiConfig: 15 dp from the top and 15 dp from the
        // right.
        btn_bar.setMargins(0, AbScreenUtils.dp2px(activity, 15), AbScreenUtils.dp2px(activity, 15), 0);
        btn_bar.width = AbScreenUtils.dp2px(activity, 20);
        btn_bar.height = AbScreenUtils.dp2px(activity, 20);
        btn_bar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        questionButton.setLayoutParams(btn_bar);
        //登录方式列表
        RelativeLayout loginView = (RelativeLayout) LayoutInflater.from(activity).inflate(ResourcesUtil.getLayoutId(activity, "prilelor_login_two_item_view_v3"), null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AbScreenUtils.dp2px(activity, 200), AbScreenUtils.dp2px(activity, 30));
        // The logo now spans 55 to 127 and the slogan sits at 160, yet the row still spans 230 to
        // 260, just after the login button that ends at 220.
        params.setMargins(0, AbScreenUtils.dp2px(activity, 230), 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loginView.setLayoutParams(params);
        LinearLayout type1 = loginView.findViewById(ResourcesUtil.getViewID(activity, "login_type_1"));
        LinearLayout type2 = loginView.findViewById(ResourcesUtil.getViewID(activity, "login_type_2"));
        // The same show-then-finish order as in the other methods; the account and phone entries
        // differ only in the DcDialogManager constant.
        type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DcDialogManager.show(JyslSDK.getInstance().getActivity(), DcDialogManager.ACCOUNT_LOGIN);
                OneKeyLoginManager.getInstance().finishAuthActivity();
            }
        });
        type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DcDialogManager.show(JyslSDK.getInstance().getActivity(), DcDialogManager.PHONE_LOGIN);
                OneKeyLoginManager.getInstance().finishAuthActivity();
            }
        });


        //背景图
        Drawable bg_bk_drawable = activity.getResources().getDrawable(ResourcesUtil.getDrawableId(activity, "sysdk_login_bg"));
        //返回按钮
        Drawable left_drawable = activity.getResources().getDrawable(ResourcesUtil.getDrawableId(activity, "sy_sdk_left"));
        //logo
        Drawable logo_drawable = activity.getResources().getDrawable(ResourcesUtil.getDrawableId(activity, "prilelor_shanyan_nologo_icon"));
        //登录按钮
        Drawable login_Button_drawable = activity.getResources().getDrawable(ResourcesUtil.getDrawableId(activity, "login_btn_bg"));
        //协议图标
        Drawable uncheck_drawable = activity.getResources().getDrawable(ResourcesUtil.getDrawableId(activity, "umcsdk_uncheck_image"));
        // The logo is still set and shown here (setLogoHidden(false)); this variant swaps the
        // picture, whereas getNoLogoLandscapeUiConfig hides the logo.
        Drawable check_drawable = activity.getResources().getDrawable(ResourcesUtil.getDrawableId(activity, "umcsdk_check_image"));
        // The width is again the screen width minus 66 and the height 330, so a width of 360 still
        // gives 294. The button stays at 180 to 220 and privacy stays 10 from the bottom.
        return new ShanYanUIConfig.Builder()
                .setDialogTheme(true, AbScreenUtils.getScreenWidth(activity, true) - 66, 330, 0, 0, false)//弹窗效果,小窗口效果显示
                .setNavColor(Color.parseColor("#ffffff"))//导航栏背景
                .setNavText("免密登录")//导航栏标题
                .setNavTextColor(0xFF080808)//导航栏标题颜色
                .setNavReturnImgPath(left_drawable)//导航栏返回按键图片
                .setNavReturnImgHidden(false)//是否隐藏返回按钮
                .setAuthNavHidden(true)//是否隐藏导航栏
                .setAuthBGImgPath(bg_bk_drawable)//背景图
                .setLogoImgPath(logo_drawable)//logo图片
                .setLogoWidth(107)//logo宽
                .setLogoHeight(72)//logo高
                .setLogoOffsetY(55)//logo 移到相对顶部的距离
                .setLogoHidden(false)//logo 是否隐藏
                .setNumberColor(0xFF397BF9)//号码栏字体颜色
                .setNumFieldOffsetY(135)//号码栏相对于顶部的高度
                .setNumberSize(18)//号码栏字体大小
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(0xFFFFFFFF)//登录按钮文字颜色
                .setLogBtnImgPath(login_Button_drawable)//设置登录按钮图片
                .setLogBtnOffsetY(180)//设置登录按钮相对于顶部的高度
                .setLogBtnTextSize(15)//登录按钮文字大小
                .setLogBtnWidth(250)//登录按钮宽度
                .setLogBtnHeight(40)//登录按钮高度
                .setAppPrivacyOne("用户协议条款", UserInfoConfig.userInfoUrl)
                .setAppPrivacyTwo("用户隐私服务条款", UserInfoConfig.permissionUrl)
                .setPrivacyOffsetBottomY(10)//协议文字距离底部距离
                .setUncheckedImgPath(uncheck_drawable)//未选中图片
                .setCheckedImgPath(check_drawable)//选中图片
                .setSloganTextColor(0xFF999999)//设置slogan文字颜色
                .setSloganOffsetY(160)//slogan 移到相对顶部的距离
                .setSloganTextSize(9)///slogan字体大小
                .addCustomView(questionButton, true, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // Opens only the HELP dialog and leaves the authorization page open.
                        DcDialogManager.show(JyslSDK.getInstance().getActivity(), DcDialogManager.HELP);
                    }
                })
                .addCustomView(loginView, true, false, null)
                .build();
    }

    /**
     * 授权界面横版配置
     */
    public static ShanYanUIConfig getNoLogoLandscapeUiConfig(final Context activity) {
        // Landscape variant like getLandscapeUiConfig, but with a taller 460 × 240 dialog, the
        // logo hidden and no separator line. It also raises the login button to 83, sets the
        // slogan at x 15, and takes its privacy links from UserInfoConfig.userInfoUrl and
        // permissionUrl.
        Button questionButton = new Button(activity);
        questionButton.setBackgroundResource(activity.getResources().getIdentifier("prilelor_question_icon_v2", "drawable", activity.getPackageName()));
        RelativeLayout.LayoutParams btn_bar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The right margin is 15 dp here, against 10 dp in getLandscapeUiConfig.
        btn_bar.setMargins(0, AbScreenUtils.dp2px(activity, 15), AbScreenUtils.dp2px(activity, 15), 0);
        btn_bar.width = AbScreenUtils.dp2px(activity, 20);
        btn_bar.height = AbScreenUtils.dp2px(activity, 20);
        btn_bar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        questionButton.setLayoutParams(btn_bar);

        //登录方式列表
        RelativeLayout loginView = (RelativeLayout) LayoutInflater.from(activity).inflate(ResourcesUtil.getLayoutId(activity, "prilelor_login_two_item_view_v3"), null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AbScreenUtils.dp2px(activity, 200), AbScreenUtils.dp2px(activity, 30));
        // A top margin of 140 here, as in getLandscapeUiConfig.
        params.setMargins(0, AbScreenUtils.dp2px(activity, 140), 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loginView.setLayoutParams(params);
        LinearLayout type1 = loginView.findViewById(ResourcesUtil.getViewID(activity, "login_type_1"));
        LinearLayout type2 = loginView.findViewById(ResourcesUtil.getViewID(activity, "login_type_2"));
        // Both entries show their dialog before finishing the authorization page, as in the other
        // three methods.
        type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DcDialogManager.show(JyslSDK.getInstance().getActivity(), DcDialogManager.ACCOUNT_LOGIN);
                OneKeyLoginManager.getInstance().finishAuthActivity();
            }
        });
        type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DcDialogManager.show(JyslSDK.getInstance().getActivity(), DcDialogManager.PHONE_LOGIN);
                OneKeyLoginManager.getInstance().finishAuthActivity();
            }
        });

        //使用该手机号登录
        TextView phone = new TextView(activity);
        phone.setText("使用该手机号登录");
        // The same dark blue (0xFF1E3179) as the caption in getLandscapeUiConfig.
        phone.setTextColor(-14798471);
        phone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        RelativeLayout.LayoutParams phone_text_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The caption sits at 15, 65 as in the other landscape variant. With the line absent and
        // the logo hidden, it is the topmost custom view apart from the help icon.
        phone_text_params.setMargins(AbScreenUtils.dp2px(activity, 15), AbScreenUtils.dp2px(activity, 65), 0, 0);
        phone_text_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        phone.setLayoutParams(phone_text_params);

        //背景图
        Drawable bg_bk_drawable = activity.getResources().getDrawable(ResourcesUtil.getDrawableId(activity, "sysdk_login_bg"));
        //返回按钮
        Drawable left_drawable = activity.getResources().getDrawable(ResourcesUtil.getDrawableId(activity, "sy_sdk_left"));
        //logo
        Drawable logo_drawable = activity.getResources().getDrawable(ResourcesUtil.getDrawableId(activity, "prilelor_shanyan_nologo_icon"));
        //登录按钮
        Drawable login_Button_drawable = activity.getResources().getDrawable(ResourcesUtil.getDrawableId(activity, "login_btn_bg"));
        //协议图标
        Drawable uncheck_drawable = activity.getResources().getDrawable(ResourcesUtil.getDrawableId(activity, "umcsdk_uncheck_image"));
        // From the top, the builder below gives: number at 100, login button 83 to 128, slogan at
        // 130, custom row 140 to 170, and privacy at 186, inside the 240 height. Logo size and
        // offsets are still passed, but setLogoHidden(true) is set after them.
        Drawable check_drawable = activity.getResources().getDrawable(ResourcesUtil.getDrawableId(activity, "umcsdk_check_image"));
        /**动态设置背景
         * */
        return new ShanYanUIConfig.Builder()
                .setDialogTheme(true, 460, 240, 0, 0, false)//弹窗效果,小窗口效果显示
                .setNavColor(Color.parseColor("#ffffff"))//导航栏背景
                .setNavText("免密登录")//导航栏标题
                .setNavTextColor(0xFF080808)//导航栏标题颜色
                .setNavReturnImgPath(left_drawable)//导航栏返回按键图片
                .setNavReturnImgHidden(false)//是否隐藏返回按钮
                .setAuthBGImgPath(bg_bk_drawable)//背景图
                .setAuthNavHidden(true)//是否隐藏导航栏
                .setLogoImgPath(logo_drawable)//logo图片
                .setLogoWidth(108)//logo宽
                .setLogoHeight(36)//logo高
                .setLogoOffsetY(5)//logo 移到相对顶部的距离
                .setLogoOffsetX(15)
                .setLogoHidden(true)//logo 是否隐藏
                .setNumberColor(0xFF333333)//号码栏字体颜色
                .setNumFieldOffsetY(100)//号码栏相对于顶部的高度
                .setNumberSize(18)
                .setNumFieldWidth(110)
                .setNumFieldOffsetX(15)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(0xFFFFFFFF)//登录按钮文字颜色
                .setLogBtnImgPath(login_Button_drawable)//设置登录按钮图片
                .setLogBtnOffsetY(83)//设置登录按钮相对于顶部的高度
                .setLogBtnTextSize(15)//登录按钮文字大小
                .setLogBtnWidth(150)//登录按钮宽度
                .setLogBtnHeight(45)//登录按钮高度
                .setAppPrivacyOne("用户协议条款", UserInfoConfig.userInfoUrl)
                .setAppPrivacyTwo("用户隐私服务条款", UserInfoConfig.permissionUrl)
                .setPrivacyOffsetY(186)//协议文字距离顶部距离
                .setUncheckedImgPath(uncheck_drawable)//未选中图片
                .setCheckedImgPath(check_drawable)//选中图片
                .setSloganTextColor(0xFF999999)//设置slogan文字颜色
                .setSloganOffsetY(130)//slogan 移到相对顶部的距离
                .setSloganTextSize(9)///slogan字体大小
                .setSloganOffsetX(15)
                .addCustomView(questionButton, true, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // As in the other variants, the help icon opens HELP without calling
                        // finishAuthActivity.
                        DcDialogManager.show(JyslSDK.getInstance().getActivity(), DcDialogManager.HELP);
                    }
                })
                .addCustomView(loginView, true, false, null)
                .addCustomView(phone, false, false, null)
                .build();
    }
}
