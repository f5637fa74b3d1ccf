/*
 * Checks every generated view binding by reflection. Each binding is inflated, and its root and
 * every public instance field must be a view of the declared type. Then the root's children are
 * removed, and bind() must throw a NullPointerException that names the id given in BINDINGS. The
 * table drives the single loop, and a row whose id is null skips the missing-view step.
 */
package com.galtavel.codes.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class ViewBindingsTest {
    /** Each binding class with the id that its bind() looks up first (null: it looks up none). */
    private static final Object[][] BINDINGS = {
            {FragmentMyAccountBinding.class, "activePlanTv"},
            {GridFragmentBinding.class, "browse_grid_dock"},
            {IconHeaderItemBinding.class, "header_icon"},
            {ItemChannelZapperBinding.class, "channel_logo"},
            {LayoutServerTvBinding.class, "close_bt"},
            {LayoutServerTvItemBinding.class, "s_name_tv"},
            {LayoutSubtitleDialogBinding.class, "close_bt"},
            {LoginAlertDialogBinding.class, "icon"},
            {PaidAlertDialogBinding.class, "continueBtn"},
            {TvActionButtonLayoutBinding.class, null},
            {VhMovieDetailsBinding.class, "cast_tv"},
    };

    @Test
    public void eachBindingInflatesItsViewsAndNamesTheFirstMissing() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        for (Object[] row : BINDINGS) {
            Class<?> type = (Class<?>) row[0];
            // inflate is static, so invoke takes null as its receiver.
            ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            View root = binding.getRoot();
            assertTrue(type.getSimpleName(), type.getMethod("getRoot").getReturnType().isInstance(root));
            for (Field field : type.getFields()) {
                // Static fields belong to the class rather than to this inflated tree, so they are
                // not checked.
                if (Modifier.isStatic(field.getModifiers())) continue;
                Object view = field.get(binding);
                // isInstance is false for null, so a field that the binding left unset fails here
                // as well.
                assertTrue(type.getSimpleName() + "." + field.getName(), field.getType().isInstance(view));
            }
            if (row[1] == null) continue;

            ((ViewGroup) root).removeAllViews();
            try {
                type.getMethod("bind", View.class).invoke(null, root);
                fail(type.getSimpleName() + " bound a tree without its views");
            } catch (InvocationTargetException e) {
                assertEquals(NullPointerException.class, e.getCause().getClass());
                assertEquals("Missing required view with ID: com.galtavel.codes:id/" + row[1], e.getCause().getMessage());
            }
        }
    }
}
