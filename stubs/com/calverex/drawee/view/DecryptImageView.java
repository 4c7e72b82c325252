// Stand-in for the vendor image library's view of encrypted pictures (outside code, not served): it
// keeps the picture's address and key; fetching and decrypting pictures is not rebuilt.
package com.calverex.drawee.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class DecryptImageView extends AppCompatImageView {
    private String mUri;
    private byte[] mKey;

    public DecryptImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURI(String uri) {
        mUri = uri;
        mKey = null;
    }

    public void setImageURI(String uri, byte[] key) {
        mUri = uri;
        mKey = key;
    }

    public String getImageUri() {
        return mUri;
    }
}
