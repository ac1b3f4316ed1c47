// Stand-in for the MaterialSearchView library (not served by any registry here): a search field
// that reports each edit and the keyboard's search action, and its opening and closing.
package br.com.mauker.materialsearchview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

public class MaterialSearchView extends EditText {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewOpened();

        void onSearchViewClosed();
    }

    private OnQueryTextListener queryTextListener;
    private SearchViewListener searchViewListener;
    private boolean open;

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFFFFFFF);
        setHint("Search");
        setSingleLine();
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryTextListener != null) {
                    queryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return queryTextListener != null && queryTextListener.onQueryTextSubmit(getText().toString());
            }
        });
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    /**
     * This stand-in has no voice search, so there is no icon to set.
     */
    public void setVoiceIcon(Drawable drawable) {
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * The library's openSearch also shows its search bar; this stub only sets the flag, takes
     * focus and reports, so callers make the view visible themselves.
     */
    public void openSearch() {
        open = true;
        requestFocus();
        if (searchViewListener != null) {
            searchViewListener.onSearchViewOpened();
        }
    }

    /**
     * Clears the query, which shows the whole list again, then reports the search closed.
     */
    public void closeSearch() {
        setText("");
        // Unlike the library's closeSearch, this one does not hide the view; the listener must
        // hide it.
        open = false;
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
    }
}
