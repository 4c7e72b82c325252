/*
 * Service implementation, registered under the AbsTransformerManagerService name, that hands view
 * attribute transformers to the DynamicResource ViewTransformerManager, wrapping each one in a
 * ViewAttributeTransformProxy first. Registration is skipped without error while DynamicResource
 * returns no transformer manager.
 */
package com.calverex.smart.dynamic.string;

import androidx.annotation.NonNull;

import com.calverex.android.dynamic_resource_api.AbsTransformerManagerService;
import com.calverex.android.dynamic_resource_api.ViewAttributesTransformer;
import com.calverex.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.dynamic.resource.ViewTransformerManager;
import com.calverex.smart.dynamic.string.proxy.ViewAttributeTransformProxy;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.List;

@ThingService("com.calverex.android.dynamic_resource_api.AbsTransformerManagerService")
@ThingRequireApi(types = {AbsTransformerManagerService.class})
public class ViewAttributeTransformerServiceImpl extends AbsTransformerManagerService {

    @Override
    public void register(@NonNull List<ViewAttributesTransformer> transformers) {
        // Null or empty lists are ignored even though the parameter is marked NonNull.
        if (transformers == null || transformers.isEmpty()) {
            return;
        }
        ViewTransformerManager viewTransformerManager = DynamicResource.getViewTransformerManager();
        // Nothing is queued: transformers passed while the manager is null are dropped, not
        // registered later.
        if (viewTransformerManager == null) {
            return;
        }
        for (ViewAttributesTransformer trans : transformers) {
            viewTransformerManager.registerTransformer(new ViewAttributeTransformProxy(trans));
        }
    }

    @Override
    public void register(@NonNull ViewAttributesTransformer transformer) {
        // The single-transformer form does not check its argument for null and wraps whatever it
        // is given.
        ViewTransformerManager viewTransformerManager = DynamicResource.getViewTransformerManager();
        if (viewTransformerManager == null) {
            return;
        }
        viewTransformerManager.registerTransformer(new ViewAttributeTransformProxy(transformer));
    }
}
