/*
 * Builds the emoji categories once, in the constructor, from two JSON assets: one gives each
 * category's name and order, the other maps keys to emoji records. Each displayed record with a
 * null diversity becomes a base emoji, and parseEmoji recursively attaches the diversity records
 * it names as variants. Categories and then each category's emojis are sorted by order.
 */
package com.torrotra.emoji.provider;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torrotra.android.utils.CloseableUtils;
import com.torrotra.emoji.EmojiProvider;
import com.torrotra.emoji.emoji.Emoji;
import com.torrotra.emoji.emoji.EmojiCategory;
import com.torrotra.modules.logging.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Provides a list of emojis and categories read from the JSON asset files.
 */
public final class EmojiOneJsonEmojiProvider implements EmojiProvider {

  @NonNull public final EmojiOneCategory[] categories;

  public EmojiOneJsonEmojiProvider(@NonNull final Context context) {
    // Parse the categories
    final InputStreamReader reader = openAssetReader(context, "emoji/categories.json");
    // openAssetReader logs and returns null on an IOException, so a missing asset stops
    // construction here instead of yielding an empty provider.
    if (reader == null) {
      throw new IllegalStateException("Unable to open asset file: emoji/categories.json");
    }
    final JsonArray folderArray = JsonParser.parseReader(reader).getAsJsonArray();
    CloseableUtils.closeQuietly(reader);
    // Parse the json file containing the emojis
    final InputStreamReader emojiOneReader = openAssetReader(context, "emoji/stripped_emoji.json");
    if (emojiOneReader == null) {
      throw new IllegalStateException("Unable to open asset file: emoji/stripped_emoji.json");
    }
    final JsonObject emojiInfo = JsonParser.parseReader(emojiOneReader).getAsJsonObject();
    CloseableUtils.closeQuietly(emojiOneReader);

    final Map<String, EmojiOneCategory> categoryMap = new HashMap<>();
    // Read all the categories
    for (int i = 0; i < folderArray.size(); ++i) {
      final JsonObject folderInfo = folderArray.get(i).getAsJsonObject();
      final String category = folderInfo.get("category").getAsString();
      // The drawable is looked up by name, e.g. category "food" needs a drawable named
      // emoji_category_food; Resources.getIdentifier returns 0 when none exists.
      final int icon = context.getResources().getIdentifier("emoji_category_" + category, "drawable", context.getPackageName());
      final int order = folderInfo.get("order").getAsInt();
      categoryMap.put(category, new EmojiOneCategory(icon, order));
    }

    // Read all the emojis and associate them with the right category
    for (Map.Entry<String, JsonElement> emojiEntry : emojiInfo.entrySet()) {
      final JsonObject emojiValue = emojiEntry.getValue().getAsJsonObject();
      final JsonElement diversity = emojiValue.get("diversity");
      // Every record must carry a diversity key, because Gson returns null for a missing key and
      // that throws here; only records whose value is JSON null are base emojis, and the rest are
      // reached only as variants.
      Objects.requireNonNull(diversity);
      if (diversity instanceof JsonNull && isDisplayed(emojiValue)) {
        // The record's category must be one read from categories.json, since an unknown name gives
        // null here.
        final EmojiOneCategory category = categoryMap.get(emojiValue.get("category").getAsString());
        category.addEmoji(parseEmoji(emojiValue, emojiInfo));
      }
    }

    // Sort the categories based on the order attribute from the categories file
    // And sort EmojiList
    Collection<EmojiOneCategory> categoryList = categoryMap.values();
    EmojiOneCategory[] categoryArray = categoryList.toArray(new EmojiOneCategory[categoryList.size()]);
    // Sorted by each category's order attribute, lowest first, so orders 1, 3, 2 end up as 1, 2,
    // 3.
    Arrays.sort(categoryArray, OrderComparator.categoryOrder);
    
    // Sort the EmojiList 
    for (EmojiOneCategory emojiCat : categoryArray) {
    	 emojiCat.sortEmojiList();
    }
    this.categories = categoryArray;
  }

  @Override
  @NonNull
  public EmojiCategory[] getCategories() {
    return this.categories;
  }

  @Nullable
  public static InputStreamReader openAssetReader(@NonNull final Context context, @NonNull final String fileName) {
    try {
      return new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8);
    } catch (IOException e) {
      Log.e(e, "Failed to read asset file %s", fileName);
    }
    return null;
  }

  public static boolean isDisplayed(@NonNull final JsonObject emojiObj) {
    // Any nonzero display value counts as shown; the key must be present, or get returns null and
    // this throws.
    return emojiObj.get("display").getAsInt() != 0;
  }

  @NonNull
  public static EmojiOneEmoji parseEmoji(@NonNull final JsonObject emojiObj, @NonNull final JsonObject emojiInfo) {
    ArrayList<String> shortNames = new ArrayList<>();
    // The primary shortname always comes first, followed by any alternates in file order; an
    // alternates value that is not an array is ignored.
    shortNames.add(emojiObj.get("shortname").getAsString());
    final JsonElement shortNameAlternatesArray = emojiObj.get("shortname_alternates");

    if (shortNameAlternatesArray != null && shortNameAlternatesArray instanceof JsonArray) {
      for (JsonElement shortName : shortNameAlternatesArray.getAsJsonArray()) {
        shortNames.add(shortName.getAsString());
      }
    }
    final JsonObject codePointsObj = emojiObj.get("code_points").getAsJsonObject();

    final String codePointsOutput = codePointsObj.get("output").getAsString();
    // The output field holds hex code points joined by hyphens, e.g. "2a-20e3" becomes {0x2A,
    // 0x20E3}; a part that is not hex throws NumberFormatException.
    String[] codePointsArray = codePointsOutput.split("-");
    final int[] codePoints = new int[codePointsArray.length];
    for (int i = 0; i < codePointsArray.length; ++i) {
      codePoints[i] = Integer.valueOf(codePointsArray[i], 16);
    }
	// Order of the emoji within its category
    final int order = emojiObj.get("order").getAsInt();
    // Get the diversities values
    final List<Emoji> variations = new ArrayList<>();
    final JsonElement diversities = emojiObj.get("diversities");
    Objects.requireNonNull(diversities);
    // A JSON null diversities value means no variants; the key itself is required, since
    // requireNonNull above throws when it is absent.
    for (JsonElement diversityCode : diversities instanceof JsonNull ? new JsonArray() : emojiObj.get("diversities").getAsJsonArray()) {
      // The emoji info contains the json data for every emoji, get the emoji data
      // based on the code point value for this diversity
      final JsonElement diversityObj = emojiInfo.get(diversityCode.getAsString());
      if (diversityObj != null) {
        if (isDisplayed(diversityObj.getAsJsonObject())) {
          variations.add(parseEmoji(diversityObj.getAsJsonObject(), emojiInfo));
        }
      } else {
        Log.e("Unable to find diversity emoji: %s", diversityCode.getAsString());
      }
    }
    // The Emoji constructor sets each variant's base to this new emoji, and getBase follows that
    // link back.
    return new EmojiOneEmoji(shortNames, codePoints, variations, order);
  }
}
