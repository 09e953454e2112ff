/*
 * Feeds a list of NoticeConfig entries to an AdapterView, with one button per entry labelled by
 * its name. Rows keep a ViewHolder in the view tag, so recycled rows skip the id lookup. Clicking
 * a button takes the entry's URL and adds the current user's uid and an encrypted token when a
 * user is logged in and ConfigRemote recognises the URL. It then opens the URL according to the
 * entry's open mode.
 */
package com.ralveto.wight;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.cf.cfadsdk.remote.bean.NoticeConfig;

import com.ralveto.component.CommonWebActivity;
import com.ralveto.config.AppConfig;
import com.ralveto.remote.ConfigRemote;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.Logger;
import com.ralveto.utils.MResources;

import java.util.List;

public class NoticeConfigAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	List<NoticeConfig> list ;

	public NoticeConfigAdapter(Context context, List<NoticeConfig> list) {
		super();
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	private String defaultView = "cf_notice_item";

	public NoticeConfigAdapter(Context context, List<NoticeConfig> list, String layoutName) {
		super();
		this.list = list;
		this.context = context;
		this.defaultView = layoutName;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public NoticeConfig getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		Button button_notice;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder ;

		if (convertView == null) {
			convertView = inflater.inflate(MResources.resourceId(context, defaultView, "layout"), parent, false);

			holder = new ViewHolder();
			holder.button_notice = convertView.findViewById(MResources.resourceId(context, "button_notice", "id"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		/**
		 * 上面是布局初始化常代码 下面是对具体参数赋值
		 */

		holder.button_notice.setText(list.get(position).getName());
		// A fresh listener is set on every bind, so a recycled row opens the entry at its current
		// position rather than the one it was first built for.
		holder.button_notice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String url = list.get(position).getUrl();

				/**
				 * 判断登陆状态，调用 SDK 服务器的链接时添加用户信息
				 */
				UserInfo info = UserManager.getInstance().getCurrentUser();
				if (info != null && info.uid != null && ConfigRemote.getInstance().isServerUrl(url)) {
					// Example with uid 7: "a?x=1" becomes "a?x=1&uid=7&token=…", while "a" becomes
					// "a?uid=7&token=…".
					if (url.contains("?")) {
						url += "&uid=" + info.uid + "&token=" + AppConfig.EncryptToken;
					} else {
						url += "?uid=" + info.uid + "&token=" + AppConfig.EncryptToken;
					}
				}
				

				// The log shows the entry's original URL, without the added parameters.
				Logger.log(" url + " + list.get(position).getUrl());

				Intent intent = null;
				// Open mode "1" hands the URL to any app that handles ACTION_VIEW, and "2" loads
				// it in CommonWebActivity with the entry name as title. Any other value, including
				// null, makes the click do nothing.
				if ("1".equals(list.get(position).getOpen())) {
					Uri uri = Uri.parse(url);
					intent = new Intent(Intent.ACTION_VIEW, uri);
				} else if ("2".equals(list.get(position).getOpen())) {
					intent = new Intent(context, CommonWebActivity.class);
					intent.putExtra("linkUrl", url);
					intent.putExtra("title", list.get(position).getName());
				} else {
					return;
				}

				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
