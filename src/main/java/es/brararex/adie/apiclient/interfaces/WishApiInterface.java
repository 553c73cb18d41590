/*
 * Declares prize and wish calls: GET a prize, or the kids wishing for it, by prizeId in the path,
 * and PUT a form with kid_id and prize_id to buy a wish.
 */
package es.brararex.adie.apiclient.interfaces;

import es.brararex.adie.beans.KidsWish;
import es.brararex.adie.beans.Prize;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.PUT;
import retrofit.http.Path;

public interface WishApiInterface {
	
	@GET("/api/prize/prize/{prize_id}")
	Prize getPrize(@Path("prize_id")int prizeId);
	
	@GET("/api/prize/kid_list/{prize_id}")
	KidsWish[] getKidsWishingPrize(@Path("prize_id")int prizeId);

  @FormUrlEncoded
  @PUT("/api/wish/buy")
  KidsWish putBuyWish(@Field("kid_id") int kidId, @Field("prize_id") int prizeId);
  
}
