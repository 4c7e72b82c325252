package com.calverex.smart.message.custom;

import androidx.fragment.app.FragmentManager;

import com.calverex.smart.api.service.MicroService;

/** A host app's own message centre pages, looked up by the message centre; none is built in. */
public abstract class MessageCustomService extends MicroService {
    public abstract IMessageViewPagerAdapter getCustomMessageViewPagerAdapter(FragmentManager fragmentManager);
}
