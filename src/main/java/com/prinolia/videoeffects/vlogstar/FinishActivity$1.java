package com.prinolia.videoeffects.vlogstar;

import com.prinolia.videoeffects.vlogstar.ad.AdCallback;
import com.prinolia.videoeffects.vlogstar.ad.AdItem;

/**
 * Ad callback bound to one FinishActivity; it decides whether a freshly loaded ad replaces the
 * current one.
 */
class FinishActivity$1 implements AdCallback<AdItem> {

     private final FinishActivity activity;

     FinishActivity$1(FinishActivity activity) {
         this.activity = activity;
     }

     @Override
     public void onAdLoaded(AdItem ad) {
         // A new ad is taken only if no ad is flagged as showing, or there is no current ad, or
         // the current one is not showing and is either unloaded or expired.
         if (activity.adContainer != null && (
                 !activity.adShowing || activity.currentAd == null ||
                         (!activity.currentAd.isShowing() && (!activity.currentAd.isLoaded() || activity.currentAd.isExpired())))){
             // The old ad is destroyed before it is replaced, unless the same object was delivered
             // again.
             if (activity.currentAd != null && activity.currentAd != ad) {
                 activity.currentAd.destroy();
            }
             activity.currentAd = ad;
             // The ad is shown at once only while adShowing is set; otherwise it is kept as
             // currentAd.
             if (activity.adShowing) {
                 activity.showAd(activity.currentAd);
            }
        }
    }
}
