/*
 * Builds a WeChat webpage message from SDKShareParams, using its URL, title, content and a
 * thumbnail taken from its image URL. It then sends the message through the manager's WeChat API
 * to a chat session.
 */
package com.sdk.inner.platform;

import com.sdk.inner.base.SDKShareParams;
import com.sdk.inner.util.CodecUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

class WeChatShareTask implements Runnable {
	final PlatformManager manager;
	final SDKShareParams params;

	WeChatShareTask(PlatformManager manager, SDKShareParams params) {
		this.manager = manager;
		this.params = params;
	}

	@Override
	public void run() {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = params.getUrl();
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = params.getTitle();
		msg.description = params.getContent();

		// The image from getImgUrl is decoded and turned into bytes for the thumbnail; this work
		// runs on whichever thread executes the task.
		msg.thumbData = CodecUtil.toByteArray(CodecUtil.decodeImage(params.getImgUrl()));

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction string tags the request so that WeChat's response can be matched back to
		// it.
		req.transaction = CodecUtil.buildTransaction("webpage");
		req.message = msg;
		// WXSceneSession sends the message to a chat conversation rather than to Moments or
		// favorites.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		manager.api.sendReq(req);
	}
}
