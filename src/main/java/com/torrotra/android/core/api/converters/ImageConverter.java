/*
 * Builds an Image from a contact's image map, reading the main "imageUrl" and the three sized
 * variants found under the nested "images" map, keyed "50", "150" and "500".
 */
package com.torrotra.android.core.api.converters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.converterObjects.Image;
import com.torrotra.android.utils.MapParser;

import java.util.Map;

public class ImageConverter {

	@NonNull
	public static Image convertFromContactJSON(@Nullable final Map<String, Object> imageMap) {
		final Image image = new Image();

		final MapParser mapParser = new MapParser(imageMap);
		image.setImageUrl(mapParser.getStringValue("imageUrl"));

		// The sized URLs come from the nested map, not from the top level, so a flat map with keys
		// "50" and so on gives no sized URLs here.
		final MapParser imagesParser = mapParser.getMapParserValue("images");
		image.setImageUrl50(imagesParser.getStringValue("50"));
		image.setImageUrl150(imagesParser.getStringValue("150"));
		image.setImageUrl500(imagesParser.getStringValue("500"));

		return image;
	}
}
