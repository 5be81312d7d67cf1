/*
 * Lets an OkHttp Cookie pass through Java serialization by writing its attributes one by one and
 * building a new Cookie from them on read. Both fields are transient, so default serialization
 * stores neither of them, and writeObject and readObject must write and read the same values in
 * the same order. getCookies returns the rebuilt cookie when one exists, else the one given to the
 * constructor.
 */
package net.bradadex.redcube.network;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

/**
 * Http cookie 序列化
 */

@SuppressWarnings("all")
public class SerializableOkHttpCookies implements Serializable {

    private final transient Cookie cookies;
    private transient Cookie clientCookies;

    public SerializableOkHttpCookies(Cookie cookies) {
        this.cookies = cookies;
    }

    public Cookie getCookies() {
        Cookie bestCookies = cookies;
        // After deserialization clientCookies holds the rebuilt cookie and the final field is left
        // null, while a freshly constructed instance has clientCookies null, so this check picks
        // whichever one is actually set.
        if (clientCookies != null) {
            bestCookies = clientCookies;
        }
        return bestCookies;
    }


    private void writeObject(ObjectOutputStream out) throws IOException {
        // The constructor's cookie must be non-null here, and the nine values below go out in
        // exactly the order readObject reads them back.
        out.writeObject(cookies.name());
        out.writeObject(cookies.value());
        out.writeLong(cookies.expiresAt());
        out.writeObject(cookies.domain());
        out.writeObject(cookies.path());
        out.writeBoolean(cookies.secure());
        out.writeBoolean(cookies.httpOnly());
        out.writeBoolean(cookies.hostOnly());
        out.writeBoolean(cookies.persistent());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // persistent 标记只读取，不参与构建
        in.readBoolean();

        Cookie.Builder builder = new Cookie.Builder();
        builder = builder.name(name);
        builder = builder.value(value);
        builder = builder.expiresAt(expiresAt);
        // A host-only cookie is rebuilt with hostOnlyDomain so it still matches only its exact
        // host rather than subdomains too.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;
        clientCookies = builder.build();
    }
}
