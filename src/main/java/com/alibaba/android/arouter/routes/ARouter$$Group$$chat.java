package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solvivik.smart.chat.chat.ImagePreviewActivity;
import com.solvivik.smart.chat.chat.video.VideoActivity;
import com.solvivik.smart.chat.chat.video.activity.VideoListActivity;

import java.util.Map;

/**
 * Routes of group "chat", in the form ARouter's annotation processor gives them; the app's start
 * adds the group with ARouter.addRouteGroup.
 */
public class ARouter$$Group$$chat implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/chat/imagePreview", RouteMeta.build(RouteType.ACTIVITY, ImagePreviewActivity.class, "/chat/imagepreview", "chat", null, -1, -2147483648));
    atlas.put("/chat/Video", RouteMeta.build(RouteType.ACTIVITY, VideoActivity.class, "/chat/video", "chat", null, -1, -2147483648));
    atlas.put("/chat/videoList", RouteMeta.build(RouteType.ACTIVITY, VideoListActivity.class, "/chat/videolist", "chat", null, -1, -2147483648));
  }
}
