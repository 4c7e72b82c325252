// Stand-in for the vendor's dynamic-resource API module (outside code, not served): the service that
// takes the view attribute transformers of other modules.
package com.calverex.android.dynamic_resource_api;

import androidx.annotation.NonNull;

import com.calverex.smart.api.service.MicroService;

import java.util.List;

public abstract class AbsTransformerManagerService extends MicroService {

    public abstract void register(@NonNull List<ViewAttributesTransformer> transformers);

    public abstract void register(@NonNull ViewAttributesTransformer transformer);
}
