/*
 * Opens the app's configured store sublink in Amazon's store, in the link built by StoreUtils for
 * an alternate store, or in the Play store. An empty Amazon id shows a toast, and an empty
 * alternate link does nothing.
 */
package com.mivorio.dev614544.app609592;

import android.content.Context;
import android.widget.Toast;

public class Market215343
{
  public void runIntent(Context context)
  {
    String link = context.getApplicationContext().getResources().getString(R.string.Market215343_sublink);
    if (StoreUtils.isAmazon())
    {
      String url = StoreUtils.getAmazonId(link);
      if (url.length() > 0)
        StoreUtils.openLink(context, "amzn://apps/" + url, "http://www.amazon.com/gp/mas/dl/" + url);
      else
        Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
    }
    else if (StoreUtils.isAlternateStore())
    {
      String chooserLink = StoreUtils.getStoreLink(context, link);
      if ((chooserLink != null) && (!chooserLink.equals("")))
        StoreUtils.openLink(context, chooserLink, chooserLink);
    }
    else
    {
      String marketSchemeHref = "market://" + link;
      String webRef = link;
      // The market scheme always gets the raw link. Links that start with "details?" or
      // "developer?" map to the Play web apps path, "dev?" maps to the same path over HTTPS, and
      // anything else maps to the store root.
      if ((!link.startsWith("details?")) && (!link.startsWith("developer?")))
        if (link.startsWith("dev?"))
          webRef = "https://play.google.com/store/apps/" + link;
        else
          webRef = "http://play.google.com/store/" + link;
      else
        webRef = "http://play.google.com/store/apps/" + link;
      StoreUtils.openLink(context, marketSchemeHref, webRef);
    }
  }
}
