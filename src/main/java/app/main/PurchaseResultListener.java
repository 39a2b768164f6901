package app.main;

import android.os.Build;

import com.android.billingclient.api.Purchase;
import com.welronor.bravevel.MainActivity;
import com.welronor.bravevel.feedback.FeedbackActivity;
import com.welronor.bravevel.helper.exception.PurchaseException;

import app.audio.lookup.MediaLibrary;
import app.util.AppPreferences;
import app.util.MediaUtils;

import java.util.List;
import java.util.Objects;

public class PurchaseResultListener implements e.b.a.a.e_2 {
  public final MainActivity activity;

  public PurchaseResultListener(MainActivity activity) {
    this.activity = activity;
  }
  @Override
  public void a(e.b.a.a.g_2 billingResult) {
    try {
      if (billingResult.a == 0) {
        final List<Purchase> items;
        if ((items = this.activity.billingClient.e("inapp").a) != null && items.size() > 0) {
          for (final Purchase purchase : items) {
            Objects.requireNonNull(this.activity);
            // Order ids starting with this prefix are reported as fake purchases
            final boolean isFakePurchase = purchase.a() != null && ((purchase.a().trim().length() != 0)
                    && purchase.a().indexOf('.') > 0
                    && purchase.a().substring(0, purchase.a().indexOf('.'))
                    .compareTo("17869195098555935987") == 0);
            if (isFakePurchase) {
              try {
                String s = " Freedom attack: Freedom Fake purchase \n Device: " + Build.MANUFACTURER + " " + Build.MODEL
                        + "\n App Version: " + FeedbackActivity.getAppVersion(this.activity) + "\n Downloaded from: " + MediaUtils.isInstalledFromStore(this.activity)
                        + purchase.a;
                s = s + "\n\n";
                final boolean isLoading = MediaUtils.isLoading;
                try {
                  final PurchaseException e = new PurchaseException(s);
                  e.e.c.k.i_2.a().b(e);
                } catch (Throwable t) {
                }
              } catch (Throwable t2) {
                final boolean isLoading2 = MediaUtils.isLoading;
              }
            }
            if (purchase.b() == 1) {
              if (!purchase.d()) {
                final String token = purchase.c();
                if (token == null) {
                  throw new IllegalArgumentException("Purchase token must be set");
                }
                final e.b.a.a.a params = new e.b.a.a.a();
                params.a = token;
                this.activity.billingClient.a(params, AcknowledgeListener.instance);
              }
              AppPreferences.getInstance(this.activity).setPurchased(true);
              MediaLibrary.adsLoaded = false;
              this.activity.onPurchased();
            }
          }
        } else if (AppPreferences.getInstance(this.activity).isPurchased()) {
          this.activity.billingClient.d("inapp", new PurchaseQueryListener(this));
        } else {
          AppPreferences.getInstance(this.activity).setPurchased(false);
        }
      }
    } catch (Throwable t3) {
      final boolean isLoading3 = MediaUtils.isLoading;
    }
  }

  @Override
  public void b() {
    i.a.a.c("PURCHASE").b("error");
  }
}
