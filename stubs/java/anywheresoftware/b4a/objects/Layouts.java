// Stand-in for the B4A core runtime's layout loading, which can't be had.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Inflates res/layout/NAME.xml into a parent and binds each view with an id to the activity's field _ID. */
public class Layouts {
    /**
     * This reads an Android XML layout resource, unlike B4A's LoadLayout, which reads a designer
     * layout file from the assets.
     */
    public static View load(ViewGroup parent, String name, BA ba) {
        int id = ba.context.getResources().getIdentifier(name, "layout", ba.context.getPackageName());
        View root = LayoutInflater.from(ba.context).inflate(id, parent, false);
        int width = parent.getWidth() > 0 ? parent.getWidth() : parent.getLayoutParams().width;
        int height = parent.getHeight() > 0 ? parent.getHeight() : parent.getLayoutParams().height;
        parent.addView(root, new BALayout.LayoutParams(0, 0, width, height));
        bind(root, ba);
        layOut(root, width, height);
        return root;
    }

    static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bind(View view, BA ba) {
        if (view.getId() != View.NO_ID) {
            String name = ba.context.getResources().getResourceEntryName(view.getId());
            Object module = ba.activity;
            try {
                Field field = module.getClass().getField("_" + name);
                Object value = field.get(module);
                if (value == null) {
                    value = field.getType().getDeclaredConstructor().newInstance();
                    field.set(module, value);
                }
                Method designer = findMethod(value.getClass(), "_designercreateview");
                if (designer != null) {
                    // An own custom view: a base panel takes the element's place, and the element gives its text.
                    BALayout base = new BALayout(ba.context);
                    ViewGroup parent = (ViewGroup) view.getParent();
                    int index = parent.indexOfChild(view);
                    parent.removeView(view);
                    parent.addView(base, index, view.getLayoutParams());
                    base.setId(view.getId());
                    findMethod(value.getClass(), "_initialize").invoke(value, ba, module.getClass(), name);
                    PanelWrapper basePanel = new PanelWrapper();
                    basePanel.setObject(base);
                    LabelWrapper label = new LabelWrapper();
                    label.setObject((TextView) view);
                    // Custom views always get an empty map here, unlike B4A, which passes the
                    // custom properties set in the designer.
                    Map props = new Map();
                    props.Initialize();
                    designer.invoke(value, basePanel, label, props);
                    return;
                }
                if (value instanceof ViewWrapper) {
                    ((ViewWrapper) value).innerInitialize(ba, name, view);
                } else {
                    ((AbsObjectWrapper) value).setObject(view);
                }
            } catch (NoSuchFieldException e) {
                // A view that the activity does not bind.
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bind(group.getChildAt(i), ba);
            }
        }
    }

    private static Method findMethod(Class<?> cls, String name) {
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(name)) {
                return m;
            }
        }
        return null;
    }
}
