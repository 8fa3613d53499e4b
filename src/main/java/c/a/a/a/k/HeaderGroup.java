/*
 * Keeps an ordered list of HTTP headers in which a name may repeat. Names are looked up
 * case-insensitively, by linear scans over that one list. Lookups hand out new arrays or iterators
 * over the list, while add, set, update and remove change it in place. A clone gets its own list
 * holding the same header objects.
 */
package c.a.a.a.k;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.message.BasicListHeaderIterator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HeaderGroup implements Cloneable, Serializable {
    /**
     * A shared zero-length array that getHeaders returns for every miss, so misses allocate
     * nothing and all callers get the same instance.
     */
    private final Header[] emptyHeaders = new Header[0];
    private List<Header> headers = new ArrayList<>(16);

    public void addHeader(Header header) {
        if (header == null) {
            return;
        }
        this.headers.add(header);
    }

    public void setHeaders(Header[] headers) {
        // Clearing first means a null array leaves the group empty; duplicate headers in the array
        // are kept as given.
        clear();
        if (headers == null) {
            return;
        }
        Collections.addAll(this.headers, headers);
    }

    public boolean containsHeader(String name) {
        for (int i = 0; i < this.headers.size(); i++) {
            // The match ignores case, so "Content-Type" finds "content-type"; a null name matches
            // nothing.
            if (this.headers.get(i).getName().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    public Header[] getAllHeaders() {
        // Returns a new array each call, so changing it leaves the group as it was.
        return this.headers.toArray(new Header[this.headers.size()]);
    }

    public Header getFirstHeader(String name) {
        for (int i = 0; i < this.headers.size(); i++) {
            Header header = this.headers.get(i);
            if (header.getName().equalsIgnoreCase(name)) {
                return header;
            }
        }
        return null;
    }

    public HeaderIterator iterator() {
        // A null name makes the library iterator walk every header.
        return new BasicListHeaderIterator(this.headers, null);
    }

    public void removeHeader(Header header) {
        if (header == null) {
            return;
        }
        // List.remove drops only the first element equal to the header.
        this.headers.remove(header);
    }

    public void updateHeader(Header header) {
        if (header == null) {
            return;
        }
        // Only the first header with that name is replaced and later ones stay: updating A:9 in
        // [A:1, B:2, A:3] gives [A:9, B:2, A:3]; with no match the header is appended.
        for (int i = 0; i < this.headers.size(); i++) {
            if (this.headers.get(i).getName().equalsIgnoreCase(header.getName())) {
                this.headers.set(i, header);
                return;
            }
        }
        this.headers.add(header);
    }

    public Header[] getHeaders(String name) {
        List<Header> list = null;
        for (int i = 0; i < this.headers.size(); i++) {
            Header header = this.headers.get(i);
            if (header.getName().equalsIgnoreCase(name)) {
                // The list is created on the first match only, so a miss costs no allocation.
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(header);
            }
        }
        if (list != null) {
            return list.toArray(new Header[list.size()]);
        }
        return this.emptyHeaders;
    }

    public void clear() {
        this.headers.clear();
    }

    public Object clone() throws CloneNotSupportedException {
        HeaderGroup clone = (HeaderGroup) super.clone();
        // Copies the list, so adding to or removing from the clone leaves the original alone; the
        // header objects stay shared.
        clone.headers = new ArrayList<>(this.headers);
        return clone;
    }

    public HeaderIterator iterator(String name) {
        return new BasicListHeaderIterator(this.headers, name);
    }

    public String toString() {
        return this.headers.toString();
    }
}
