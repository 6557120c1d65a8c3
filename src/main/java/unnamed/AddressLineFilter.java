/*
 * Passes a line when it is neither null nor empty; a line of only spaces passes too.
 */
package unnamed;

import android.text.TextUtils;

import java.util.function.Predicate;

/**
 * Keeps the address lines that have text.
 */
public class AddressLineFilter implements Predicate<String> {
    @Override
    public boolean test(String line) {
        return !TextUtils.isEmpty(line);
    }
}
