// Stand-in for the Xiaomi ad-mediation SDK (not rebuilt here): the reward of a watched video.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
