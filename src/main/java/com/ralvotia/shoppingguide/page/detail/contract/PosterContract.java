/*
 * Callbacks that PosterPresenter.requestQrCode drives on the main thread, and only while the view
 * is attached.
 */
package com.ralvotia.shoppingguide.page.detail.contract;

public interface PosterContract {

    interface PosterContractView {
        /** The share link arrived: the poster draws it as a QR code. */
        void showQrCode(String qrBase64);

        /** The link could not be had: the poster shows the error QR, and a tap asks again. */
        void bindPosterButton();
    }
}
