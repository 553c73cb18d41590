/*
 * Declares two GET calls keyed by parameterId in the path, one returning the parameter's questions
 * as an array and one the parameter itself.
 */
package es.brararex.adie.apiclient.interfaces;

import es.brararex.adie.beans.Parameter;
import es.brararex.adie.beans.ParameterQuestion;

import retrofit.http.GET;
import retrofit.http.Path;

public interface ParameterApiInterface {

  @GET("/api/parameter/parameters_questions/{parameter_id}")
  ParameterQuestion[] getParameterQuestions(@Path("parameter_id") Integer parameterId);

  @GET("/api/parameter/parameter/{parameter_id}")
  Parameter getParameter(@Path("parameter_id") Integer parameterId);

}
