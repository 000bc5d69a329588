// Stand-in for the setup-wizard layout library's item inflater (setupdesign): reads an XML item
// hierarchy. Each element names its class (a bare name is taken from this package) and is made
// through its (Context, AttributeSet) constructor; elements inside an ItemGroup become its
// children.
package com.google.android.setupdesign.items;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayDeque;

import unnamed.ItemHierarchy;

public final class ItemInflater {
    private ItemInflater() {
    }

    public static ItemHierarchy inflate(Context context, int xmlRes) {
        try (XmlResourceParser parser = context.getResources().getXml(xmlRes)) {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            ArrayDeque<ItemHierarchy> open = new ArrayDeque<>();
            ItemHierarchy root = null;
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    String className = name.indexOf('.') < 0 ? ItemInflater.class.getPackage().getName() + "." + name : name;
                    ItemHierarchy node = (ItemHierarchy) Class.forName(className)
                            .getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
                    if (open.isEmpty()) {
                        root = node;
                    } else if (open.peek() instanceof ItemGroup) {
                        ((ItemGroup) open.peek()).l(node);
                    }
                    open.push(node);
                } else if (type == XmlPullParser.END_TAG) {
                    open.pop();
                }
            }
            return root;
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read items from resource " + xmlRes, e);
        }
    }
}
