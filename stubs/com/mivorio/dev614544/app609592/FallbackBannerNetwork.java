/*
 * Stand-in for one ad network of the ad-serving service: serves no ad (see AdNetwork).
 */
package com.mivorio.dev614544.app609592;

final class FallbackBannerNetwork extends AdNetwork {
}
