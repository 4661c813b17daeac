/*
 * Shares a Share item to WeChat, WeChat Moments, Sina Weibo, QQ or QZone through ShareSDK, then
 * reports a completed share to the server. A click or long click on a platform button reads the
 * Share from the tag of the button's grandparent view and stores it in the share field. It then
 * calls share2WechatByType or shareByPlatform. Both register paListener: errors and cancels post
 * messages to mHandler for a toast, and success runs callBack, shareCallBack and addShare. The
 * server reply comes back through processHttpResponse, which decrypts it and hands the parsed
 * record to processAddShareReusltCallBack for subclasses.
 */
package com.ixvivo.activity.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obsator.cms6.dbtask.exchange.common.AsopShare;
import com.ixvivo.R;
import com.ixvivo.bean.Share;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.ShareDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;

public class BaseShareFragement extends BaseFragement
{
    /**
     * Each button handler dismisses this dialog, when it is set and showing, before starting a
     * share.
     */
    protected ShareDialog select;
    PopupWindow weiXinPw;
    /**
     * Item being shared, written by both button listeners. callBack reads this field, not the
     * parameter passed to the share methods, so a share started without a button press reports
     * whatever item was stored last.
     */
    Share share;

    protected View.OnClickListener listener = new View.OnClickListener()
    {

        @Override
        public void onClick(View arg0)
        {
            // The Share is expected as the tag of the clicked button's grandparent view. A view
            // without such a tag gives null, and the share methods then do nothing.
            share = (Share)((View)arg0.getParent().getParent()).getTag();
            if (null != select && select.isShowing())
                select.dismiss();
            // Both WeChat targets go through share2WechatByType, while Weibo, QQ and QZone go
            // through shareByPlatform. Any other id does nothing beyond closing the dialog.
            switch (arg0.getId())
            {
            case R.id.weixin_friend_btn:// 微信好友
                share2WechatByType(Wechat.NAME, share);
                break;
            case R.id.weixin_btn:// 微信
                share2WechatByType(WechatMoments.NAME, share);
                break;
            case R.id.weibo_btn:// 微博
                shareByPlatform(SinaWeibo.NAME, share);
                break;
            case R.id.qq_btn:// QQ
                shareByPlatform(QQ.NAME, share);
                break;
            case R.id.qq_space_btn:// QQ空间
                shareByPlatform(QZone.NAME, share);
                break;
            default:
                break;
            }
        }
    };

    /**
     * Same routing as listener, run on a long press.
     */
    protected View.OnLongClickListener longListener = new View.OnLongClickListener()
    {
        @Override
        public boolean onLongClick(View arg0)
        {
            share = (Share)((View)arg0.getParent().getParent()).getTag();
            if (null != select && select.isShowing())
                select.dismiss();
            switch (arg0.getId())
            {
            case R.id.weixin_friend_btn:// 微信好友
                share2WechatByType(Wechat.NAME, share);
                break;
            case R.id.weixin_btn:// 微信
                share2WechatByType(WechatMoments.NAME, share);
                break;
            case R.id.weibo_btn:// 微博
                shareByPlatform(SinaWeibo.NAME, share);
                break;
            case R.id.qq_btn:// QQ
                shareByPlatform(QQ.NAME, share);
                break;
            case R.id.qq_space_btn:// QQ空间
                shareByPlatform(QZone.NAME, share);
                break;
            default:
                break;
            }
            // Returning false leaves the long press unconsumed, so the view's normal handling
            // continues.
            return false;
        }
    };

    /**
     * Shows a centered popup with the given text and dims the window to half opacity while it is
     * open. The hint layout or an outside touch closes it, and the dismiss listener restores full
     * opacity.
     */
    public void showWeiXin(View parent, String content)
    {
        LayoutInflater layoutInflater = (LayoutInflater)context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.weixin_share_pupowindow,
                null, false);
        view.setBackgroundResource(R.drawable.rounded_corners_view);
        setBackgroundAlpha(0.5f);
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕宽、高用
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // PopupWindow浮动下拉框布局
        int width = (int)(dm.widthPixels * 0.8);
        // The popup is 80% of the screen width, truncated to int; on a 1080-pixel-wide screen that
        // gives 864 pixels. Its height wraps the content.
        weiXinPw = new PopupWindow(view, width, LayoutParams.WRAP_CONTENT,
                false);
        weiXinPw
            .setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.rounded_corners_pop));
        TextView weixin_text = (TextView)view
            .findViewById(R.id.weixin_share_text);
        weixin_text.setText(content);
        LinearLayout weixin_iknow_btn = (LinearLayout)view
            .findViewById(R.id.weixin_share_hint_layout);
        weixin_iknow_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                weiXinPw.dismiss();
            }
        });
        weiXinPw.setFocusable(true);
        // This background replaces the rounded one set just after construction, because only the
        // last setBackgroundDrawable call takes effect.
        weiXinPw.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.touming));
        weiXinPw.setOutsideTouchable(true);
        // 监听
        weiXinPw.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                backgroundAlpha(1f);
            }
        });
        // Centered on the window that holds parent, with zero offsets.
        weiXinPw.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Dismiss listener that restores full window opacity, the same as the anonymous one in
     * showWeiXin.
     */
    public class poponDismissListener implements PopupWindow.OnDismissListener
    {
        @Override
        public void onDismiss()
        {
            backgroundAlpha(1f);
        }
    }

    /**
     * Opens the messaging app with a body made of the content, an address label and the URL.
     * Request code 1002 identifies the result in onActivityResult.
     */
    protected void shareBySMS(String type, Share share)
    {
        Uri sms_uri = Uri.parse("smsto:");
        Intent sms_Intent = new Intent(Intent.ACTION_VIEW, sms_uri);
        sms_Intent.putExtra("sms_body", share.getContent() + " 查看地址：" + share.getUrl());
        sms_Intent.setType("vnd.android-dir/mms-sms");
        startActivityForResult(sms_Intent, 1002);
    }

    /**
     * Shares to the WeChat platform named by type, and does nothing when type is empty or share is
     * null. The content serves as both text and title.
     */
    protected void share2WechatByType(String type, Share share)
    {
        if (!StringUtils2.isEmpty(type) && null != share)
        {
            Platform wechat = null;

            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setText(share.getContent());
            sp.setTitle(share.getContent());
            // With a URL the share is a web page; without one the share type falls back to the
            // code 2.
            if (!StringUtils2.isEmpty(share.getUrl()))
            {
                sp.setUrl(share.getUrl());
                sp.setShareType(Platform.SHARE_WEBPAGE);
            } else
            {
                sp.setShareType(2);
            }
            // The remote image URL and the local image path are each passed when present, and
            // neither is required.
            if (!StringUtils2.isEmpty(share.getImgSrc()))
            {
                sp.setImageUrl(share.getImgSrc());
            }
            if (!StringUtils2.isEmpty(share.getImgPath()))
            {
                sp.setImagePath(share.getImgPath());
            }
            wechat = ShareSDK.getPlatform(type);
            wechat.setPlatformActionListener(paListener); // 设置分享事件回调
            // 执行图文分享
            wechat.share(sp);
        }
    }

    /**
     * Receives ShareSDK results for every share this class starts. Errors and cancels become
     * messages that mHandler turns into toasts, and success goes to callBack with the platform
     * name.
     */
    PlatformActionListener paListener = new PlatformActionListener()
    {
        public void onError(Platform arg0, int arg1, Throwable throwable)
        {
            String text = "";
            // The error kind is matched by the exception's simple class name. Missing or
            // unsupported WeChat clients and a missing QQ client get their own messages; anything
            // else gets the generic failure text.
            String erro = throwable.getClass().getSimpleName();
            if ("WechatClientNotExistException".equals(erro)
                    || "WechatTimelineNotSupportedException".equals(erro)
                    || "WechatFavoriteNotSupportedException".equals(erro))
            {
                text = getContext().getString(R.string.wechat_client_inavailable);
            }
            else if("QQClientNotExistException".equals(erro)){
                text = getContext().getString(R.string.qq_client_inavailable);
            }
            else
            {
                text = getContext().getString(R.string.share_failed);
            }
            // Code 2099 marks an error message for mHandler.
            Message msg = new Message();
            msg.what = 2099;
            msg.obj = text;
            mHandler.sendMessage(msg);
        }

        public void onComplete(Platform plat, int action,
                HashMap<String, Object> res)
        {
            String type = plat.getName();
            callBack(type);
        }

        public void onCancel(Platform arg0, int arg1)
        {
            Message msg = new Message();
            // Code 2098 marks a cancel message.
            msg.what = 2098;
            msg.obj = "取消分享！";
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Shows the text in msg.obj as a toast for both codes. The toast runs on the thread whose
     * looper the handler bound to when the fragment was created.
     */
    Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            case 2098:
                toast(msg.obj.toString());
                break;
            case 2099:
                toast(msg.obj.toString());
                break;
            default:
                break;
            }
        };
    };

    /**
     * Maps the platform name to the server's destination code: Moments 1, WeChat friend 2, QQ 3,
     * QZone 4, Weibo 5, and an empty string for any other name. It then reports the stored share.
     */
    final void callBack(String type)
    {
        String destApp = "";
        if (WechatMoments.NAME.equals(type))
        {
            destApp = "1";
        } else if (Wechat.NAME.equals(type))
        {
            destApp = "2";
        } else if (QQ.NAME.equals(type))
        {
            destApp = "3";
        } else if (QZone.NAME.equals(type))
        {
            destApp = "4";
        } else if (SinaWeibo.NAME.equals(type))
        {
            destApp = "5";
        }

        shareCallBack(share, destApp);
    }

    /**
     * Builds web-page parameters from the stored share's content, URL and image URL.
     */
    private Platform.ShareParams getWechatShareParams()
    {
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.text = share.getContent();
        sp.title = share.getContent();
        sp.shareType = Platform.SHARE_WEBPAGE;
        sp.url = share.getUrl();
        sp.imageUrl = share.getImgSrc();
        return sp;
    }

    private Platform.ShareParams getWechatMomentsShareParams()
    {
        Platform.ShareParams sp = new Platform.ShareParams();
        return sp;
    }

    /**
     * Shares to QQ, QZone, Weibo or another ShareSDK platform by name, and does nothing on an
     * empty type or a null share.
     */
    protected void shareByPlatform(String type, Share share)
    {
        if (!StringUtils2.isEmpty(type) && null != share)
        {
            Platform platform = null;
            Platform.ShareParams spImage = new Platform.ShareParams();
            // Title and text are filled only for QQ and QZone. Weibo gets its text below, and
            // other platforms get none.
            if (QZone.NAME.equals(type) || QQ.NAME.equals(type))
            {
                if (!StringUtils2.isEmpty(share.getTitle()))
                {
                    spImage.setTitle(share.getTitle());
                }
                if (!StringUtils2.isEmpty(share.getContent()))
                {
                    spImage.setText(share.getContent());
                }
            }
            if (!StringUtils2.isEmpty(share.getImgSrc()))
            {
                spImage.setImageUrl(share.getImgSrc());
            }
            if (!StringUtils2.isEmpty(share.getImgPath()))
            {
                spImage.setImagePath(share.getImgPath());
            }
            spImage.setTitleUrl(share.getUrl()); // 网友点击链接后，可以看到分享的详情
            spImage.setUrl(share.getUrl()); // 网友点击分享内容后，可以看到分享的详情

            platform = ShareSDK.getPlatform(type);
            // Weibo text joins the content, a link label and the URL into one string, so content
            // "A" with URL "u" gives "A  详情请戳  u". Stored authorization is cleared before each
            // Weibo share.
            if (SinaWeibo.NAME.equals(type))
            {
                spImage.setText(share.getContent() + "  详情请戳  " + share.getUrl());
                // 移除授权相关信息
                platform.removeAccount(true);
            }
            platform.setPlatformActionListener(paListener); // 设置分享事件回调
            platform.share(spImage);
        }
    }

    /**
     * Always returns false here; subclasses may override it.
     */
    protected boolean checkSharedPlatform(String platForm)
    {
        return false;
    };

    /**
     * Builds the server record of a completed share. The user id is filled only when userInfo is
     * logged in, and the type id only when the share has a non-empty id. destApp is empty for an
     * unmapped platform.
     */
    protected void shareCallBack(Share share, String destApp)
    {
        AsopShare shareInfo = new AsopShare();
        shareInfo.setContent(share.getContent());
        shareInfo.setDestApp(destApp);
        shareInfo.setType(share.getType());
        if (null != userInfo && userInfo.isLogin())
            shareInfo.setUserId(userInfo.getId());
        if (!StringUtils2.isEmpty(share.getId()))
            shareInfo.setTypeId(share.getId());
        shareInfo.setShareType(share.getShareType());
        addShare(shareInfo);
    }

    /**
     * Hook run with the record the server returns after a successful report; it is empty here.
     */
    protected void processAddShareReusltCallBack(AsopShare shareInfo)
    {

    }

    /**
     * Sets the activity window's alpha, where 1 is fully opaque; 0.5 is used while the WeChat
     * popup shows.
     */
    @Override
    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = getActivity().getWindow()
            .getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Sends the record as JSON in the shareInfo field with method share. httpRequest encrypts that
     * field because both its name and value are set. The null handler type reaches
     * processHttpResponse unchanged, and the progress dialog shown here is dismissed there.
     */
    public void addShare(AsopShare shareInfo){
        String conditon = JSON.toJSONString(shareInfo);
        
        HttpRequestBean httpBean=new HttpRequestBean();
        httpBean.setHttpUrl(ApiConfig.MSG_PATH);
        httpBean.setCondition(conditon);
        httpBean.setConditionName("shareInfo");
        httpBean.setMethod("share");
        httpRequest(httpBean, null);
        showDialog();
    }
    
    @Override
    protected void processHttpResponse(ResponseInfo<String> reponse, String handlerType)
    {
        String ret = "";
        String error = "";
        // The reply is a JSON object. An error value of "0" means success, and only then is
        // content read.
        JSONObject resultJson = JSON.parseObject(reponse.result);
        error = resultJson.containsKey("error") ? resultJson.get("error")
                .toString() : "";
        // The dialog closes for any reply that parses, whatever its error code.
        dismissDialog();
        if (!StringUtils2.isEmpty(error) && "0".equals(error)){
            ret = resultJson.containsKey("content") ? resultJson.get(
                    "content").toString() : "";
            if (!StringUtils2.isEmpty(ret)){
                // The key must be chosen by login state, the same way as for the request, before
                // decrypting.
                setCryptPassword();
                ret = CryptUtils.decrypt(ret);
                try
                {
                    // The success toast shows before the decrypted record is parsed. A parse
                    // failure is swallowed, and the hook is then skipped.
                    toast("分享成功！");
                    AsopShare retShare = JSON.parseObject(ret,AsopShare.class);
                    processAddShareReusltCallBack(retShare);
                } catch (Exception e)
                {
            
                }
            }
        }
    }
    
    /**
     * Request failures are not reported to the user here.
     */
    @Override
    protected void processOnFailure(HttpException arg0, String arg1, String handlerType)
    {}
}
