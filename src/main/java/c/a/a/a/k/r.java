package c.a.a.a.k;

import c.a.a.a.e_2;
import c.a.a.a.h_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class r implements Cloneable, Serializable {
    private final e_2[] a = new e_2[0];
    private List<e_2> b = new ArrayList(16);

    public void a(e_2 header) {
        if (header == null) {
            return;
        }
        this.b.add(header);
    }

    public void a(e_2[] headers) {
        clear();
        if (headers == null) {
            return;
        }
        Collections.addAll(this.b, headers);
    }

    public boolean a(String name) {
        for (int i = 0; i < this.b.size(); i++) {
            if (this.b.get(i).getName().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    public e_2[] a() {
        List list = this.b;
        return this.b.toArray(new e_2[list.size()]);
    }

    public e_2 b(String name) {
        for (int i = 0; i < this.b.size(); i++) {
            e_2 header = this.b.get(i);
            if (header.getName().equalsIgnoreCase(name)) {
                return header;
            }
        }
        return null;
    }

    public h_2 b() {
        return new l(this.b, null);
    }

    public void b(e_2 header) {
        if (header == null) {
            return;
        }
        this.b.remove(header);
    }

    public void c(e_2 header) {
        if (header == null) {
            return;
        }
        for (int i = 0; i < this.b.size(); i++) {
            if (this.b.get(i).getName().equalsIgnoreCase(header.getName())) {
                this.b.set(i, header);
                return;
            }
        }
        this.b.add(header);
    }

    public e_2[] c(String name) {
        List list = null;
        for (int i = 0; i < this.b.size(); i++) {
            e_2 header = this.b.get(i);
            if (header.getName().equalsIgnoreCase(name)) {
                if (list == null) {
                    list = new ArrayList();
                }
                list.add(header);
            }
        }
        if (list != null) {
            return (e_2[]) list.toArray(new e_2[list.size()]);
        }
        return this.a;
    }

    public void clear() {
        this.b.clear();
    }

    public Object clone() throws CloneNotSupportedException {
        r clone = (r) super.clone();
        clone.b = new ArrayList(this.b);
        return clone;
    }

    public h_2 d(String name) {
        return new l(this.b, name);
    }

    public String toString() {
        return this.b.toString();
    }
}
