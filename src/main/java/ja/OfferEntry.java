package ja;

import com.android.billingclient.api.ProductDetails;

/**
 * One row of the premium offers list: the product and the subscription offer its radio button
 * stands for.
 */
public final class OfferEntry {
    public final ProductDetails productDetails;
    /**
     * One product with several subscription offers yields one entry per offer.
     */
    public final ProductDetails.SubscriptionOfferDetails offerDetails;

    public OfferEntry(ProductDetails productDetails, ProductDetails.SubscriptionOfferDetails offerDetails) {
        this.productDetails = productDetails;
        this.offerDetails = offerDetails;
    }
}
