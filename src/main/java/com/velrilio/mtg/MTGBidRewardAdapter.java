/*
 * Wraps an mbridge bid-based rewarded-video handler behind the BaseRewardAdapter calls. The
 * constructor builds the handler and keeps the bid token. loadAd then loads from that token and
 * show plays the bid. destroy drops the handler, after which later calls skip it and isReady
 * returns false.
 */
package com.velrilio.mtg;

import android.content.Context;

import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.RewardVideoListener;

import java.util.Map;

public final class MTGBidRewardAdapter extends BaseRewardAdapter {

    private String bidToken;
    private MBBidRewardVideoHandler bidVideoHandler;

    @Override
    public void destroy() {
        if (bidVideoHandler != null) {
            bidVideoHandler = null;
        }
    }

    @Override
    public void loadAd() {
        if (null != bidVideoHandler) {
            // Loads with the token given to the constructor, because nothing else sets bidToken,
            // so every load reuses it.
            bidVideoHandler.loadFromBid(bidToken);
        }
    }

    @Override
    public boolean isReady() {
        if (bidVideoHandler != null) {
            return bidVideoHandler.isBidReady();
        } else {
            return false;
        }
    }

    @Override
    public void setListener(RewardVideoListener listener) {
        if (null != bidVideoHandler) {
            bidVideoHandler.setRewardVideoListener(listener);
        }
    }

    @Override
    public void show(Map<String, Object> serverExtras) {
        // The unit id comes from the "placementId" extra, and showFromBid runs only when a handler
        // exists and reports the bid ready.
        String unitId = (String) serverExtras.get("placementId");
        if (bidVideoHandler != null && bidVideoHandler.isBidReady()) {
            bidVideoHandler.showFromBid(unitId);
        }
    }

    @Override
    public void playMuted(int state) {
        if (bidVideoHandler != null) {
            bidVideoHandler.playVideoMute(state);
        }
    }

    public MTGBidRewardAdapter(Context context, String appId, String appKey, String bidToken) {
        this.bidVideoHandler = new MBBidRewardVideoHandler(context, appId, appKey);
        this.bidToken = bidToken;
    }
}
