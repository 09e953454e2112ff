/*
 * Handles navigation inside WebDialog's WebView so that link clicks never load in the dialog.
 * Links ending in "#inapp#" open in CommonWebActivity, and all others go to an external viewer
 * through ACTION_VIEW. When a user is logged in and the link points to the SDK server, uid and
 * token are appended as query parameters. Each click, whether it succeeds or fails, is recorded as
 * a get_announcement_display statistic.
 */
package com.ralveto.wight;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ralveto.component.CommonWebActivity;
import com.ralveto.config.AppConfig;
import com.ralveto.remote.ConfigRemote;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.Logger;
import com.ralveto.utils.PVStatistics;

class SjWebViewClient extends WebViewClient {

    final WebDialog webDialog;

    SjWebViewClient(WebDialog webDialog) {
        this.webDialog = webDialog;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Logger.error(error);
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancels the load on any SSL error, so such pages do not display.
        handler.cancel();
    }

    /**
     * 带 #inapp# 的链接在内置页面打开，其余链接交给浏览器打开；只有 SDK 服务器的链接带上用户 id 和 token
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        UserInfo userInfo = UserManager.getInstance().getCurrentUser();
        try {
            if (url.endsWith("#inapp#")) {
                if (userInfo != null && userInfo.uid != null && ConfigRemote.getInstance().isServerUrl(url)) {
                    url = url.replace("#inapp#", "");
                    if (url.contains("?")) {
                        url = url + "&uid=" + userInfo.uid + "&token=" + AppConfig.EncryptToken;//拼接用户id
                    } else {
                        url = url + "?uid=" + userInfo.uid + "&token=" + AppConfig.EncryptToken;//拼接用户id
                    }
                }
                // Splits on the regex [?&]token= and logs only the part before it, so the token
                // and anything after it are left out of the log while uid stays.
                Logger.debug(" url + " + url.split("[?&]token=")[0]);
                Intent intent = new Intent(webDialog.getContext(), CommonWebActivity.class);
                intent.putExtra("linkUrl", url);
                intent.putExtra("title", "");
                webDialog.getContext().startActivity(intent);
            } else {
                if (userInfo != null && userInfo.uid != null && ConfigRemote.getInstance().isServerUrl(url)) {
                    if (url.contains("?")) {
                        url = url + "&uid=" + userInfo.uid + "&token=" + AppConfig.EncryptToken;//拼接用户id
                    } else {
                        url = url + "?uid=" + userInfo.uid + "&token=" + AppConfig.EncryptToken;//拼接用户id
                    }
                }
                Logger.debug(" url + " + url.split("[?&]token=")[0]);
                Uri uri = Uri.parse(url);
                // 启动浏览器
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                webDialog.getContext().startActivity(intent);
            }
        } catch (Exception ex) {
            // Catches any failure, for example no app able to handle ACTION_VIEW, and shows a
            // short toast instead of crashing.
            Toast.makeText(webDialog.getContext(), "无法打开链接", Toast.LENGTH_SHORT).show();
        } finally {
            // Records the URL as rewritten, so for a server link it carries the appended
            // parameters.
            PVStatistics.getInstance(webDialog.mContext).pushWithUrl("get_announcement_display", url);
        }

        // Always true, so the dialog's WebView itself never navigates.
        return true;
    }
}
