// Stand-in for the host app's share service: the host implements it and registers it through ShareUtils.
package com.alipay.mobile.framework.service;

import com.alipay.mobile.common.share.ShareException;

public interface ShareService {
    ShareActionListener getShareActionListener();

    interface ShareActionListener {
        void onException(int shareType, ShareException e);
    }
}
