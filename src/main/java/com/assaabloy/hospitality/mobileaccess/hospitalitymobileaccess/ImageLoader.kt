/*
 * Loads remote images into ImageViews with Picasso, from a host chosen by key-issuing system or
 * from a fixed logo path, fitted, center-cropped and showing a drawable placeholder meanwhile;
 * both methods lock on the loader instance.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess

import android.widget.ImageView
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.KeyIssuingSystem
import com.squareup.picasso.Picasso

class ImageLoader(private val picasso: Picasso) {

    @Synchronized
    fun loadImage(
        imagePath: String,
        keyIssuingSystem: KeyIssuingSystem,
        view: ImageView?
    ) {

        // A null view or an empty path returns without starting a request, so the view keeps
        // whatever image it already has.
        view ?: return
        if (imagePath.isEmpty()) return

        val apiBaseUrl =
            if (keyIssuingSystem == KeyIssuingSystem.VISIONLINE) {
                "https://main.lodging.example/"
            } else {
                "https://alt.lodging.example/"
            }

        picasso.load(apiBaseUrl + imagePath)
            .fit()
            .centerCrop()
            .placeholder(R.drawable.key_default)
            .into(view)
    }

    @Synchronized
    fun loadAppLogo(imageId: String, imageView: ImageView) {

        picasso.load("https://main.lodging.example/guest/deep-link/" + imageId + "/app-logo")
            .fit()
            .centerCrop()
            .placeholder(R.drawable.ic_menu_logo)
            .into(imageView)
    }
}
