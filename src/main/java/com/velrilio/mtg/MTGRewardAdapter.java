/*
 * Wraps an mbridge rewarded-video handler behind the BaseRewardAdapter calls, built once in the
 * constructor from the app id and key. loadAd, setListener, playMuted and show pass straight to
 * that handler. destroy drops it, so later calls skip the handler and isReady returns false.
 */
package com.velrilio.mtg;

import android.content.Context;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.RewardVideoListener;

import java.util.Map;

public final class MTGRewardAdapter extends BaseRewardAdapter {

    private MBRewardVideoHandler rewardVideoHandler;

    @Override
    public void destroy() {
        if (rewardVideoHandler != null) {
            rewardVideoHandler = null;
        }
    }

    @Override
    public void loadAd() {
        if (rewardVideoHandler != null) {
            rewardVideoHandler.load();
        }
    }

    @Override
    public boolean isReady() {
        if (rewardVideoHandler != null) {
            return rewardVideoHandler.isReady();
        } else {
            return false;
        }
    }

    @Override
    public void setListener(RewardVideoListener listener) {
        // A listener set after destroy is dropped, so it must be set while the handler exists.
        if (null != rewardVideoHandler) {
            rewardVideoHandler.setRewardVideoListener(listener);
        }
    }

    @Override
    public void show(Map<String, Object> serverExtras) {
        // The unit id comes from the "placementId" extra, and show runs only when the handler
        // reports ready, otherwise nothing happens.
        String unitId = (String) serverExtras.get("placementId");
        if (rewardVideoHandler != null && rewardVideoHandler.isReady()) {
            rewardVideoHandler.show(unitId);
        }
    }

    @Override
    public void playMuted(int state) {
        if (rewardVideoHandler != null) {
            rewardVideoHandler.playVideoMute(state);
        }
    }

    public MTGRewardAdapter(Context context, String appId, String appKey) {
        this.rewardVideoHandler = new MBRewardVideoHandler(context, appId, appKey);
    }
}
