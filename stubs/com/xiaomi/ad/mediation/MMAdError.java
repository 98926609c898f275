// Stand-in for the Xiaomi ad-mediation SDK (not rebuilt here): an ad that failed to load or play.
package com.xiaomi.ad.mediation;

public class MMAdError {
}
