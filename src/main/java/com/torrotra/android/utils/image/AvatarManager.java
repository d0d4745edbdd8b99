/*
 * Picks and schedules avatar images for contacts, conversation threads, rooms and raw URLs. Each
 * request goes to the shared ImageLoader with a placeholder from getDefaultDrawable, chosen by
 * whether the subject is cross-pod. Rooms without a usable image get a generated avatar: white
 * initials drawn over a background resource picked by letter range, or over a solid color for
 * cross-pod rooms, then made circular. Generated avatars are stored in drawableCache under their
 * initials and cross-pod flag. The cache is bounded by bitmap byte counts, so repeated room names
 * reuse one drawable until it is evicted or clear() runs.
 */
package com.torrotra.android.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.Utils;
import com.torrotra.android.utils.ViewUtils;

import org.apache.commons.lang.StringUtils;

/**
 * See docs for {@link ImageLoader}.
 */
public class AvatarManager {
    /**
     * Upper bound in bytes (20 MiB) for drawableCache, whatever the free heap is.
     */
    private static final int MAX_FREE_MEMORY_FRAC = 1024 * 1024 * 20;//20MB
    /**
     * Holds generated room avatars only; capacity is counted in bytes because sizeOf reports each
     * entry's bitmap byte count.
     */
    @NonNull
    public final LruCache<CacheKey, CacheableDrawable> drawableCache;

    public AvatarManager() {
        // Sizes the cache once, at construction, to a tenth of the heap free at that moment,
        // clamped between 1 byte and MAX_FREE_MEMORY_FRAC. For example, 50 MiB free gives
        // 5,242,880 bytes, while 400 MiB free gives 40 MiB and is cut to 20 MiB; the lower bound
        // keeps LruCache from receiving a size of zero, which it rejects.
        final long free = Runtime.getRuntime().freeMemory();
        final int max = (int) (free * .10);
        final int cacheSize = Math.max(Math.min(max, MAX_FREE_MEMORY_FRAC), 1);
        drawableCache = new LruCache<CacheKey, CacheableDrawable>(cacheSize) {
            @Override
            public int sizeOf(@NonNull CacheKey key, @NonNull CacheableDrawable drawable) {
                // The reported size must not change while an entry is cached, which holds because
                // sizeInBytes is final.
                return drawable.getSizeInBytes();
            }
        };
    }

    @NonNull
    @Deprecated
    public static AvatarManager getInstance() {
        // Returns whatever the application's dependencies container holds; no instance is created
        // here.
        final BaseApp app = (BaseApp) BaseApp.getContext().getApplicationContext();
        return app.getDependenciesContainer().getAvatarManager();
    }

    @DrawableRes
    public static int getRoomBackground(@Nullable String initials) {
        // Null or empty initials use the fourth background.
        if (TextUtils.isEmpty(initials)) {
            return R.drawable.room_avatar_4;
        }

        // Only the first character decides the background, compared as a one-character string, so
        // the ranges are inclusive: "Bo" gives "B", which lies between "A" and "I", so
        // room_avatar_1; "Sam" gives room_avatar_3. Anything outside uppercase A to Z, such as a
        // digit or a lowercase letter, falls to room_avatar_4.
        final String firstInitial = String.valueOf(initials.charAt(0));
        if (firstInitial.compareTo("A") >= 0 && firstInitial.compareTo("I") <= 0) {
            return R.drawable.room_avatar_1;
        } else if (firstInitial.compareTo("J") >= 0 && firstInitial.compareTo("R") <= 0) {
            return R.drawable.room_avatar_2;
        } else if (firstInitial.compareTo("S") >= 0 && firstInitial.compareTo("Z") <= 0) {
            return R.drawable.room_avatar_3;
        } else {
            return R.drawable.room_avatar_4;
        }
    }

    @NonNull
    public final Drawable getDefaultDrawable(@NonNull Context context, boolean isCrossPod) {
        // Cross-pod subjects get the external placeholder and all others the regular one; the load
        // methods below use it as placeholder or fallback.
        return isCrossPod
                ? context.getResources().getDrawable(R.drawable.default_external_im_avatar)
                : context.getResources().getDrawable(R.drawable.default_im_avatar);
    }

    /**
     * Cancels loads which have been scheduled for the given {@link ImageView}.
     *
     * @param avatarImage View to cancel loads for
     */
    public void cancelAvatarRequests(@NonNull ImageView avatarImage) {
        // Cancels by view, which reaches both Picasso instances but not wrapper targets made for
        // Target-based preview loads.
        ImageLoader.instance().cancelRequests(avatarImage);
    }

    /**
     * Schedules loading of an avatar for a {@link RequestedConnection}.
     *
     * @see ImageLoader#loadAvatar(ImageView, Contact, Drawable)
     */
    public void loadAvatarForConnectionRequest(@NonNull ImageView avatarImage, @NonNull Context context, @NonNull RequestedConnection connectionRequest) {
        final Contact contact = connectionRequest.getContact();
        // Without a contact nothing is scheduled, so the view keeps whatever image it had.
        if (contact != null) {
            final Drawable drawable = getDefaultDrawable(context, contact.getCrossPod());
            ImageLoader.instance().loadAvatar(avatarImage, contact, drawable);
        }
    }

    /**
     * Schedules loading of an avatar for the given {@link Contact}.
     * Will load the default user avatar if contact doesn't have an image set.
     *
     * @see ImageLoader#loadAvatar(ImageView, Contact, Drawable)
     */
    public void loadAvatarForContact(@NonNull ImageView avatarImage, @NonNull Context context, @Nullable Contact contact) {
        // A null contact counts as not cross-pod and is still passed on, leaving the choice of URL
        // to ContactUtils.
        final Drawable drawable = getDefaultDrawable(context, contact != null && contact.getCrossPod());
        ImageLoader.instance().loadAvatar(avatarImage, contact, drawable);
    }

    /**
     * If the thread is an IM with fewer than 3 members and has no image URL, schedules loading
     * of the avatar for the given {@link Contact}.<br>
     * Otherwise, schedules loading of the avatar for the thread.
     *
     * @see ImageLoader#loadAvatar(ImageView, Contact, Drawable)
     */
    public void loadAvatarForConversationThread(
            @NonNull ImageView avatarImage,
            @NonNull Contact contact,
            @NonNull Context context,
            @NonNull ConversationThread conversationThread) {
        String imageUrl = conversationThread.getImageUrl150();
        // In an IM with fewer than 3 members and no thread image, the given contact's avatar
        // stands for the thread; an IM that has an image continues below with that URL.
        if (conversationThread.type == ConversationThread.ThreadType.ConversationThreadIm
                && conversationThread.memberCount < 3) {
            if (StringUtils.isNotEmpty(conversationThread.getImageUrl150())) {
                imageUrl = conversationThread.getImageUrl150();
            } else {
                final Drawable drawable = getDefaultDrawable(context, contact.getCrossPod());
                ImageLoader.instance().loadAvatar(avatarImage, contact, drawable);
                return;
            }
        }

        // Team rooms with a title get generated initials and ignore any URL. Every other thread
        // loads its own image URL, with the default drawable shown when it has none.
        if (conversationThread.type == ConversationThread.ThreadType.ConversationThreadTeam
                && StringUtils.isNotEmpty(conversationThread.title)) {
            // The thread's cross-pod flag, not the contact's, decides the styling of the generated
            // avatar.
            loadAvatarForRoomName(avatarImage, context, conversationThread.title, conversationThread.crossPod);
        } else {
            final Drawable drawable = getDefaultDrawable(context, conversationThread.crossPod);
            // With a null or empty URL, ImageLoader sets the placeholder directly.
            ImageLoader.instance().loadAvatarWithUrl(avatarImage, imageUrl, drawable);
        }
    }

    /**
     * Schedules loading of the default avatar image.
     *
     * @see ImageLoader#loadAvatar(ImageView, Contact, Drawable)
     */
    public void loadAvatarForPersonName(@NonNull ImageView avatarImage, @NonNull Context context, boolean isCrossPod) {
        final Drawable drawable = getDefaultDrawable(context, isCrossPod);
        // Passes no contact, so the default drawable is the placeholder for whatever URL
        // ContactUtils derives from null.
        ImageLoader.instance().loadAvatar(avatarImage, null, drawable);
    }

    /** Schedules loading a fallback avatar for a room of the given name.
     *
     * @param roomName Room name to use for generating an image for. Generated image will be
     *                 initials of the given name, drawn on top of a background whose color
     *                 depends on the first initial.
     *
     * @see ImageLoader#loadAvatar(ImageView, Contact, Drawable)
     */
    public void loadAvatarForRoomName(@NonNull ImageView avatarImage, @NonNull Context context, @Nullable String roomName, boolean isCrossPod) {
        final ImageLoader imageLoader = ImageLoader.instance();
        // Initials are limited to 2, and equal initials with an equal cross-pod flag hit the same
        // cache entry, so two rooms with matching initials share one bitmap.
        final String initials = Utils.getInitials(roomName, 2);
        final CacheKey key = new CacheKey(initials, isCrossPod);
        final Drawable drawable;
        final CacheableDrawable cacheableDrawable = drawableCache.get(key);
        if (cacheableDrawable != null) {
            drawable = cacheableDrawable.getDrawable();
        } else {
            // 50 dp in pixels, e.g. 150 px at 3x density; it sets the text size and the centering,
            // and also the bitmap size for cross-pod rooms.
            final int targetSize = (int) ViewUtils.convertDpToPixel(50);
            final Bitmap targetBitmap;
            if (!isCrossPod) {
                final int imageResId = getRoomBackground(initials);
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // Canvas can draw only into a mutable bitmap, so the decoded background is
                // requested as mutable.
                options.inMutable = true;
                targetBitmap = BitmapFactory.decodeResource(context.getResources(), imageResId, options);
            } else {
                // Cross-pod rooms start from a blank square that is filled with the cross-pod
                // color below.
                targetBitmap = Bitmap.createBitmap(targetSize, targetSize, Bitmap.Config.ARGB_8888);
            }

            final Canvas canvas = new Canvas(targetBitmap);
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            // Text size is targetSize / 2.3, about 65 px for a 150 px target.
            paint.setTextSize((float) targetSize / 2.3f);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTypeface(Typeface.DEFAULT);
            final Rect textBounds = new Rect();
            paint.getTextBounds(initials, 0, initials.length(), textBounds);
            // Centers the measured glyph box on a targetSize square: subtracting bounds.left and
            // bounds.top moves the box corner to the origin, then half the spare space is added.
            // With targetSize 150 and bounds left 3, top -48, width 80, height 48: x = -3 + 75 -
            // 40 = 32, and the baseline y = 48 + 75 - 24 = 99.
            final float x = (float) -textBounds.left + (float) targetSize / 2.f - (float) textBounds.width() / 2.f;
            final float y = (float) -textBounds.top + (float) targetSize / 2.f - (float) textBounds.height() / 2.f;

            if (isCrossPod) {
                // SRC mode replaces every pixel with the color rather than blending it, and this
                // runs before drawText so the initials end up on top.
                canvas.drawColor(context.getResources().getColor(R.color.avatar_xpod_background), PorterDuff.Mode.SRC);
            }

            canvas.drawText(initials, x, y, paint);

            final RoundedBitmapDrawable genDrawable
                    = RoundedBitmapDrawableFactory.create(context.getResources(), targetBitmap);
            // Clips the square bitmap to a circle when drawn.
            genDrawable.setCircular(true);
            drawable = genDrawable;

            final Bitmap bitmap = genDrawable.getBitmap();
            // The cache is charged the bitmap's byte count, e.g. 150 x 150 ARGB_8888 is 90,000
            // bytes; with no bitmap nothing is cached and the drawable serves this call only.
            if (null != bitmap) {
                drawableCache.put(key, new CacheableDrawable(drawable, bitmap.getByteCount()));
            }
        }

        // The generated drawable is passed as the placeholder, with no contact supplied.
        imageLoader.loadAvatar(avatarImage, null, drawable);
    }

    /**
     * @see ImageLoader#loadAvatarWithUrl(ImageView, String, Drawable)
     */
    public void loadAvatarForUserInfo(@NonNull ImageView avatarImage, @Nullable Contact contact, @NonNull Context context, boolean isCrossPod) {
        final Drawable drawable = getDefaultDrawable(context, isCrossPod);
        // Uses ContactUtils.getBiggestImageUrl instead of the default URL that loadAvatar picks.
        ImageLoader.instance().loadAvatarWithUrl(avatarImage, ContactUtils.getBiggestImageUrl(contact), drawable);
    }

    /** Schedules loading of avatar from URL.
     *
     * @param imageUrl Image URL,
     *
     * @see ImageLoader#loadAvatarWithUrl(ImageView, String, Drawable)
     */
    public void loadAvatarFromUrl(@NonNull ImageView avatarImage, @NonNull Context context, @Nullable String imageUrl, boolean isCrossPod) {
        final Drawable drawable = getDefaultDrawable(context, isCrossPod);
        ImageLoader.instance().loadAvatarWithUrl(avatarImage, imageUrl, drawable);
    }

    /** Clear cached generated room avatars. */
    public void clear() {
        // Evicts only generated room avatars; ImageLoader's memory and disk caches are left alone.
        drawableCache.evictAll();
    }

    /**
     * Pairs a cached drawable with the byte size it was charged on insertion, so the LRU
     * accounting for the entry never changes.
     */
    public static class CacheableDrawable {
        @NonNull
        public final Drawable drawable;
        public final int sizeInBytes;

        public CacheableDrawable(@NonNull Drawable drawable, int sizeInBytes) {
            this.drawable = drawable;
            this.sizeInBytes = sizeInBytes;
        }

        @NonNull
        public Drawable getDrawable() {
            return drawable;
        }

        public int getSizeInBytes() {
            return sizeInBytes;
        }
    }

    /**
     * Key for generated room avatars; equals and hashCode both use initials and crossPod, so "AB"
     * for a cross-pod room and "AB" for a regular room are separate entries.
     */
    public static class CacheKey {
        @NonNull
        public final String initials;
        public final boolean crossPod;

        public CacheKey(@NonNull String initials, boolean crossPod) {
            this.initials = initials;
            this.crossPod = crossPod;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            final CacheKey cacheKey = (CacheKey) o;

            if (crossPod != cacheKey.crossPod) {
                return false;
            }

            return initials.equals(cacheKey.initials);
        }

        @Override
        public int hashCode() {
            int result = initials.hashCode();
            // Equal keys always share a hash, and the same initials with opposite flags differ by
            // exactly 1.
            result = 31 * result + (crossPod ? 1 : 0);
            return result;
        }
    }
}
