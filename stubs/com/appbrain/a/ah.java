// Stand-in for the AppBrain SDK, written from its callers: the banner styles, themes and content.
package com.appbrain.a;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ah {
    /** The themes, by position. */
    static final f[] a_4 = {
            new f(Color.WHITE, Color.BLACK), new f(Color.DKGRAY, Color.WHITE), new f(0xFF1565C0, Color.WHITE)};
    /** The small style: title and button text in one row. */
    static final n d = new n(false, true);
    private static final n PLAIN = new n(false, false);
    private static final n THEMED = new n(true, false);

    private ah() {
    }

    /** Whether an ad of the type needs an image: types 2 and 3 show one. */
    static boolean a(int type) {
        return type == 2 || type == 3;
    }

    /** The default type. */
    static int a(boolean hasImage) {
        return hasImage ? 2 : 0;
    }

    /** The style of a type from 0 to 3: the odd ones take the theme position from the ad data. */
    static n b(int type) {
        return type % 2 == 1 ? THEMED : PLAIN;
    }

    /** A style. */
    public static final class n {
        private final boolean themed;
        private final boolean small;

        n(boolean themed, boolean small) {
            this.themed = themed;
            this.small = small;
        }

        /** Whether it takes the theme position from the ad data. */
        public boolean b() {
            return themed;
        }

        /** The content's texts in the theme's colours; a click anywhere goes to the content's listener. */
        public View a(Context context, o banner) {
            LinearLayout view = new LinearLayout(context);
            view.setOrientation(small ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            view.setBackgroundColor(banner.theme.background);
            addText(view, banner.content.title, banner.theme);
            if (!small) {
                addText(view, banner.content.description, banner.theme);
            }
            addText(view, banner.content.button, banner.theme);
            view.setOnClickListener(banner.content.listener);
            return view;
        }

        private static void addText(LinearLayout view, String text, f theme) {
            TextView textView = new TextView(view.getContext());
            textView.setText(text);
            textView.setTextColor(theme.text);
            view.addView(textView);
        }
    }

    /** A theme. */
    public static final class f {
        final int background;
        final int text;

        f(int background, int text) {
            this.background = background;
            this.text = text;
        }
    }

    /** The content. */
    public static final class a {
        final String title;
        final String description;
        final String button;
        final View.OnClickListener listener;

        a(String title, String description, String button, View.OnClickListener listener) {
            this.title = title;
            this.description = description;
            this.button = button;
            this.listener = listener;
        }
    }

    /** What a style shows: the content, in a theme, at a size; the image is not drawn here. */
    public static final class o {
        final a content;
        final String imageUrl;
        final f theme;
        final int widthDp;
        final int heightDp;

        o(a content, String imageUrl, f theme, int widthDp, int heightDp) {
            this.content = content;
            this.imageUrl = imageUrl;
            this.theme = theme;
            this.widthDp = widthDp;
            this.heightDp = heightDp;
        }
    }
}
