/*
 * Hosts the settings screens in one container and switches between them as tabs. showTab runs one
 * fragment transaction per switch: it hides every fragment already created, sets the title from
 * tabTitles, then adds the chosen fragment on first use or shows the existing one. The activity
 * registers itself as the listener on the child fragments, so their callbacks return here and
 * become showTab calls or outside links. currentTab records the last tab chosen, and goBackTab
 * uses it to decide between leaving the activity and returning to the settings home.
 */
package com.ixvivo.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ConfigActivity extends BaseFragmentActivity implements AboutDayUpFragment.WeiboListener,AboutDayUpFragment.CommentListener,AboutDayUpFragment.WeixinListener,AccountBindFragment.BindBackListener,ConfigHomeFragment.LogoutListener,ConfigHomeFragment.ChatListener,ConfigHomeFragment.ShareListener,ConfigHomeFragment.PullMsgListener, ModifyPasswordFragment.PasswordChangeListener {

    ConfigHomeFragment homeFragment;
    AccountBindFragment accountBindFragment;
    ModifyPasswordFragment modifyPasswordFragment;
    AboutDayUpFragment aboutFragment;
    AboutDayUpTrickFragment trickFragment;
    AboutDayUpUserProtocolFragment protocolFragment;

    /**
     * Tab indices double as positions in tabTitles, so they must stay between 0 and 5 to match the
     * array size of 6.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_ACCOUNT_BIND = 1;
    public static final int TAB_MODIFY_PASSWORD = 2;
    public static final int TAB_ABOUT = 3;
    public static final int TAB_ABOUT_DETAIL = 4;
    public static final int TAB_PROTOCOL = 5;

    int contentContainerId;

    @ViewInject(R.id.text_me_empty_titleBar)
    TextView titleTextView;
    @ViewInject(R.id.id_btn_me_back)
    ImageButton backButton;
    /**
     * onCreate fills this array from string resources before the first showTab call, which reads
     * it.
     */
    String[] tabTitles = new String[6];
    int currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        currentTab = TAB_HOME;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_main_config);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);

        ViewUtils.inject(this);
        initInfo();

        contentContainerId = R.id.id_content;

        tabTitles[TAB_HOME] = getResources().getString(R.string.meConfig);
        tabTitles[TAB_ACCOUNT_BIND] = getResources().getString(R.string.countBind);
        tabTitles[TAB_MODIFY_PASSWORD] = getResources().getString(R.string.modifyPassword);
        tabTitles[TAB_ABOUT] = getResources().getString(R.string.abaoutTtxs);
        tabTitles[TAB_ABOUT_DETAIL] = getResources().getString(R.string.abaoutTtxsxjq);
        tabTitles[TAB_PROTOCOL] = getResources().getString(R.string.abaoutYhxy);

        // Any non-null lookyhxy extra opens straight on the user agreement; without that extra,
        // the settings home is shown.
        if(getIntent().getStringExtra("lookyhxy")==null){
            showTab(TAB_HOME);
        }else{
            showTab(TAB_PROTOCOL);
        }
    }

    /**
     * Fragments not yet created are null and are skipped, so this can run before any tab has been
     * opened.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }

        if (accountBindFragment != null) {
            transaction.hide(accountBindFragment);
        }

        if (modifyPasswordFragment != null) {
            transaction.hide(modifyPasswordFragment);
        }

        if (aboutFragment != null) {
            transaction.hide(aboutFragment);
        }

        if (trickFragment != null) {
            transaction.hide(trickFragment);
        }

        if (protocolFragment != null) {
            transaction.hide(protocolFragment);
        }
    }

    @OnClick({R.id.id_btn_me_back})
    private void onBackButtonClick(View v) {
        goBackTab();
    }

    @OnClick(R.id.id_btn_me_menu)
    private void onMenuClick(View v){
        // homeFragment exists once the home tab has been shown, and the scroll is requested even
        // while another tab is on screen.
        if(homeFragment!=null){
            homeFragment.scrollToTop();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        //按键为返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            goBackTab();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    private void goBackTab() {
        // The agreement tab exits the activity only when the extra equals the exact string
        // lookyhxy. For example, an extra of "x" still opens the agreement, but pressing back from
        // it goes to the home tab.
        if (currentTab == TAB_HOME || (currentTab == TAB_PROTOCOL && "lookyhxy".equals(getIntent().getStringExtra("lookyhxy")))) {
            // 如果已经到达主页面，则直接退出
            gotoBack();
        } else {// 否则回到设置首页
            showTab(TAB_HOME);
        }
    }

    private void showTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideAllFragments(transaction);

        // An index outside the array leaves the title unchanged, yet currentTab still takes that
        // index and every fragment stays hidden.
        if (index >= 0 && index < tabTitles.length) {
            titleTextView.setText(tabTitles[index]);
        }

        currentTab = index;
        switch (index) {
            case TAB_HOME:
                // Each fragment is created once and kept in its field; listeners are attached only
                // at creation, and later visits just show the fragment.
                if (homeFragment == null) {
                    homeFragment = new ConfigHomeFragment();
                    homeFragment.setOnPullMsgListener(this);
                    homeFragment.setOnLogoutListener(this);
                    homeFragment.setOnChatListener(this);
                    homeFragment.setOnShareListener(this);
                    transaction.add(contentContainerId, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                break;

            case TAB_ACCOUNT_BIND:
                if (accountBindFragment == null) {
                    accountBindFragment = new AccountBindFragment();
                    accountBindFragment.setListener(this);
                    transaction.add(contentContainerId, accountBindFragment);
                } else {
                    transaction.show(accountBindFragment);
                }
                // Non-home tabs set the back button image to btn_back, while the home branch
                // leaves the image unchanged.
                backButton.setBackgroundResource(R.drawable.btn_back);
                break;

            case TAB_MODIFY_PASSWORD:
                if (modifyPasswordFragment == null) {
                    modifyPasswordFragment = new ModifyPasswordFragment();
                    modifyPasswordFragment.setListener(this);
                    transaction.add(contentContainerId, modifyPasswordFragment);
                } else {
                    transaction.show(modifyPasswordFragment);
                }
                backButton.setBackgroundResource(R.drawable.btn_back);

                break;



            case TAB_ABOUT:
                if (aboutFragment == null) {
                    aboutFragment = new AboutDayUpFragment();
                    aboutFragment.setWeiboListener(this);
                    aboutFragment.setCommentListener(this);
                    transaction.add(contentContainerId, aboutFragment);
                } else {
                    transaction.show(aboutFragment);
                }
                backButton.setBackgroundResource(R.drawable.btn_back);
                break;

            case TAB_ABOUT_DETAIL:
                if (trickFragment == null) {
                    trickFragment = new AboutDayUpTrickFragment();
                    transaction.add(contentContainerId, trickFragment);
                } else {
                    transaction.show(trickFragment);
                }
                backButton.setBackgroundResource(R.drawable.btn_back);
                break;

            case TAB_PROTOCOL:
                if (protocolFragment == null) {
                    protocolFragment = new AboutDayUpUserProtocolFragment();
                    transaction.add(contentContainerId, protocolFragment);
                } else {
                    transaction.show(protocolFragment);
                }
                backButton.setBackgroundResource(R.drawable.btn_back);
                break;

            default:
                break;
        }

        // One commit covers the hide, add and show steps, so the old and new fragments change
        // together.
        transaction.commit();
    }

    /**
     * Both the password callback and the bind callback lead back to the settings home tab.
     */
    @Override
    public void onPasswordChanged() {
        showTab(TAB_HOME);
    }

    /**
     * onLeftAction opens the password tab, and onRightAction opens the account-binding tab.
     */
    @Override
    public void onLeftAction() {
        showTab(TAB_MODIFY_PASSWORD);
    }

    @Override
    public void onRightAction() {
        showTab(TAB_ACCOUNT_BIND);
    }

    @Override
    public void onBackToHome() {
        showTab(TAB_HOME);
    }

    /**
     * The logout callback opens the about tab rather than logging anything out.
     */
    @Override
    public void onLogoutAction() {
        showTab(TAB_ABOUT);
    }

    @Override
    public void onCommentClick() {
        // Each link opens through an ACTION_VIEW intent, which lets the system pick an app that
        // can show the URI.
        Uri uri = Uri.parse("http://appstore.example/apps/app-id");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void onWeiboClick() {
        //打开微博页面
        Uri uri = Uri.parse("http://social.example/p/home");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void onWeixinClick() {

    }

    /**
     * The chat callback opens the about-detail tab, and the share callback opens the agreement
     * tab.
     */
    @Override
    public void onChatAction() {
        showTab(TAB_ABOUT_DETAIL);
    }

    @Override
    public void onShareAction() {
        showTab(TAB_PROTOCOL);
    }
}
