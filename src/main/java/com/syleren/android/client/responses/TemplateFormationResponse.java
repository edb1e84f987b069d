/*
 * Fixes ApiResponse's payload to TemplateFormationBean; it adds no members.
 */
package com.syleren.android.client.responses;

import com.syleren.android.client.models.ApiResponse;
import com.syleren.android.client.models.TemplateFormationBean;

public class TemplateFormationResponse extends ApiResponse<TemplateFormationBean> {

}
