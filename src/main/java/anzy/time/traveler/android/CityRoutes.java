/*
 * Encodes a fixed map of city numbers 0 to 42 and route numbers 0 to 59 as hard-coded switch
 * tables, and answers yes/no questions about it. isAdjacentCity reads only the city graph, while
 * isRouteUnlocked and isRouteAvailable read the unlock flags returned by
 * game.player.getIsCityUnlocked(). isRouteAvailable repeats the neighbour lists of isAdjacentCity,
 * so editing the map means editing both switches to keep them matching, and editing
 * isRouteUnlocked too if a route's end cities change. The class has no fields and all three
 * methods are static, so each answer depends only on the arguments and the unlock flags at the
 * time of the call.
 */
package anzy.time.traveler.android;

public final class CityRoutes 
{
	/** tells if city a is directly connected to city b */
	public static boolean isAdjacentCity(int a, int b)
	{
		// Looks up b's neighbour list and returns true only if a is in it; each case either
		// returns true or breaks to the final return false. The lists name every pair in both
		// directions, so swapping a and b gives the same answer, and no city lists itself, so a ==
		// b is false. Example: isAdjacentCity(10, 3) enters case 3, matches a == 10 and returns
		// true, while isAdjacentCity(4, 3) matches nothing, breaks and returns false.
		switch(b)
		{
		case 0:
			// Each case ends in break so a miss goes to return false instead of falling into the
			// next case's test; without it, case 0 would also accept the neighbours listed under
			// case 1.
			if (a == 1 || a == 10) return true; break;
		case 1:
			if (a == 0 || a == 2 || a == 24) return true; break;
		case 2:
			if (a == 1 || a == 3) return true; break;
		case 3:
			if (a == 2 || a == 9 || a == 5 || a == 10) return true; break;
		// City 4 has an empty neighbour list and no other case names it, so every call involving
		// city 4 returns false.
		case 4:  break;
		case 5:
			if (a == 3) return true; break;
		case 6:
			if (a == 7 || a == 13) return true; break;
		case 7:
			if (a == 6 || a == 8) return true; break;
		case 8:
			if (a == 7 || a == 21) return true; break;
		case 9:
			if (a == 3 || a == 10) return true; break;
		case 10:
			// City 10 is one of the two cities with five neighbours, the other being 27, and links
			// 0, 3, 9, 11 and 12.
			if (a == 0 || a == 3 || a == 9 || a == 11 ||
			a == 12) return true; break;
		case 11:
			if (a == 10 || a == 12) return true; 	break;
		case 12:
			if (a == 10 || a == 11 || a == 26) return true; break;
		case 13:
			if (a == 6 || a == 14) return true; break;
		case 14:
			if (a == 13 || a == 15) return true; break;
		case 15:
			if (a == 14 || a == 16) return true; break;
		case 16:
			if (a == 15 || a == 17 || a == 20) return true; break;
		case 17:
			if (a == 16 || a == 18) return true; break;
		case 18:
			if (a == 17 || a == 19) return true; break;
		case 19:
			if (a == 18 || a == 20) return true; break;
		case 20:
			if (a == 16 || a == 19 || a == 21) return true; break;
		case 21:
			if (a == 8 || a == 20 || a == 27 || a == 30) return true; break;
		// City 22 is isolated in the same way as city 4.
		case 22:  break;
		case 23:
			if (a == 24) return true; break;
		case 24:
			if (a == 1 || a == 23 || a == 25 || a == 27) return true; break;
		case 25:
			if (a == 24 || a == 28 || a == 39) return true; break;
		case 26:
			if (a == 12 ||a == 27) return true; break;
		case 27:
			if (a == 21 || a == 24 || a == 26 || a == 28 || a == 30) return true; break;
		case 28:
			if (a == 25 || a == 27 || a == 31) return true; break;
		case 29:
			if (a == 30) return true; break;
		case 30:
			if (a == 21 || a == 27 || a == 29) return true; break;
		case 31:
			if (a == 28 || a == 32 || a == 33) return true; break;
		case 32:
			if (a == 31 || a == 34) return true; break;
		case 33:
			if (a == 31 || a == 34) return true; break;
		case 34:
			if (a == 32 || a == 33 || a == 35 || a == 36) return true; break;
		case 35:
			if (a == 34 || a == 37 || a == 42) return true; break;
		case 36:
			if (a == 34 || a == 37 || a == 39) return true; break;
		case 37:
			if (a == 35 || a == 36 || a == 38) return true; break; 
		case 38:
			if (a == 37 || a == 39) return true; break;
		case 39:
			if (a == 25 || a == 36 || a == 38 || a == 40) return true; break;
		case 40:
			if (a == 39) return true; break;
		// City 41 is isolated in the same way as cities 4 and 22.
		case 41:  break;
		case 42:
			if (a == 35) return true; break;
		// Any b outside 0 to 42, negative values included, lands here and yields false without
		// throwing.
		default: break;
		}
		return false;
	}

	/** tells if both cities at the ends of route c are unlocked */
	public static boolean isRouteUnlocked(Game2 game, int c)
	{
		// Maps a route number to its two end cities and returns true only when both flags are set;
		// && short-circuits, so the second flag is read only if the first is true. Route numbers
		// do not follow city order: route 17 joins 29 and 30, and route 53 joins 21 and 30. Every
		// pair named here is also adjacent in isAdjacentCity. Example: with cities 8 and 21
		// unlocked, c = 0 returns true; with only 8 unlocked it returns false.
		switch(c)
		{
		// Routes 0 and 1 test the same pair, so they always unlock together; the same holds for
		// 10/11, 12/13, 20/21, 26/27, 44/45, 48/49, 50/51 and 55/56.
		case 0:  
			if (game.player.getIsCityUnlocked()[8] && game.player.getIsCityUnlocked()[21]) return true; break;
		case 1:
			if (game.player.getIsCityUnlocked()[8] && game.player.getIsCityUnlocked()[21]) return true; break;
		case 2:
			if (game.player.getIsCityUnlocked()[20] && game.player.getIsCityUnlocked()[21]) return true; break;
		case 3:
			if (game.player.getIsCityUnlocked()[21] && game.player.getIsCityUnlocked()[27]) return true; break;
		case 4:
			if (game.player.getIsCityUnlocked()[7] && game.player.getIsCityUnlocked()[8]) return true; break;
		case 5:
			if (game.player.getIsCityUnlocked()[6] && game.player.getIsCityUnlocked()[7]) return true; break;
		case 6:
			if (game.player.getIsCityUnlocked()[6] && game.player.getIsCityUnlocked()[13]) return true; break;
		case 7:
			if (game.player.getIsCityUnlocked()[13] && game.player.getIsCityUnlocked()[14]) return true; break;
		case 8:
			if (game.player.getIsCityUnlocked()[14] && game.player.getIsCityUnlocked()[15]) return true; break;
		case 9:
			if (game.player.getIsCityUnlocked()[15] && game.player.getIsCityUnlocked()[16]) return true; break;
		case 10:
			if (game.player.getIsCityUnlocked()[16] && game.player.getIsCityUnlocked()[20]) return true; break;
		case 11:
			if (game.player.getIsCityUnlocked()[16] && game.player.getIsCityUnlocked()[20]) return true; break;
		case 12:
			if (game.player.getIsCityUnlocked()[16] && game.player.getIsCityUnlocked()[17]) return true; break;
		case 13:
			if (game.player.getIsCityUnlocked()[16] && game.player.getIsCityUnlocked()[17]) return true; break;
		case 14:
			if (game.player.getIsCityUnlocked()[17] && game.player.getIsCityUnlocked()[18]) return true; break;
		case 15:
			if (game.player.getIsCityUnlocked()[18] && game.player.getIsCityUnlocked()[19]) return true; break;
		case 16:
			if (game.player.getIsCityUnlocked()[19] && game.player.getIsCityUnlocked()[20]) return true; break;
		// Route 17 is the only route here that reads city 29, whose sole neighbour is 30.
		case 17:
			if (game.player.getIsCityUnlocked()[29] && game.player.getIsCityUnlocked()[30]) return true; break;
		case 18:
			if (game.player.getIsCityUnlocked()[26] && game.player.getIsCityUnlocked()[27]) return true; break;
		case 19:
			if (game.player.getIsCityUnlocked()[12] && game.player.getIsCityUnlocked()[26]) return true; break;
		case 20:
			 // Cities 10 and 12 are joined directly by routes 20 and 21, and also through city 11
			 // by routes 55 to 57.
			 if (game.player.getIsCityUnlocked()[10] && game.player.getIsCityUnlocked()[12]) return true; break;
		case 21:
			 if (game.player.getIsCityUnlocked()[10] && game.player.getIsCityUnlocked()[12]) return true; break;
		case 22:
			if (game.player.getIsCityUnlocked()[0] && game.player.getIsCityUnlocked()[10]) return true; break;
		case 23:
			if (game.player.getIsCityUnlocked()[3] && game.player.getIsCityUnlocked()[10]) return true; break;
		case 24:
			if (game.player.getIsCityUnlocked()[0] && game.player.getIsCityUnlocked()[1]) return true; break;
		case 25: 
			if (game.player.getIsCityUnlocked()[1] && game.player.getIsCityUnlocked()[2]) return true; break;
		case 26:
			 if (game.player.getIsCityUnlocked()[1] && game.player.getIsCityUnlocked()[24]) return true; break;
		case 27:
			if (game.player.getIsCityUnlocked()[1] && game.player.getIsCityUnlocked()[24]) return true; break;
		case 28:
			if (game.player.getIsCityUnlocked()[2] && game.player.getIsCityUnlocked()[3]) return true; break;
		case 29:
			if (game.player.getIsCityUnlocked()[3] && game.player.getIsCityUnlocked()[5]) return true; break;
		case 30: 
			if (game.player.getIsCityUnlocked()[23] && game.player.getIsCityUnlocked()[24]) return true; break;
		case 31:
			if (game.player.getIsCityUnlocked()[24] && game.player.getIsCityUnlocked()[27]) return true; break;
		case 32:
			if (game.player.getIsCityUnlocked()[24] && game.player.getIsCityUnlocked()[25]) return true; break;
		case 33:
			if (game.player.getIsCityUnlocked()[27] && game.player.getIsCityUnlocked()[28]) return true; break;
		case 34:
			if (game.player.getIsCityUnlocked()[25] && game.player.getIsCityUnlocked()[28]) return true; break;
		case 35:
			if (game.player.getIsCityUnlocked()[28] && game.player.getIsCityUnlocked()[31]) return true; break;
		case 36:
			if (game.player.getIsCityUnlocked()[31] && game.player.getIsCityUnlocked()[33]) return true; break;
		case 37:
			if (game.player.getIsCityUnlocked()[31] && game.player.getIsCityUnlocked()[32]) return true; break;
		case 38:
			if (game.player.getIsCityUnlocked()[33] && game.player.getIsCityUnlocked()[34]) return true; break; 
		case 39:
			if (game.player.getIsCityUnlocked()[32] && game.player.getIsCityUnlocked()[34]) return true; break;
		case 40:
			if (game.player.getIsCityUnlocked()[34] && game.player.getIsCityUnlocked()[36]) return true; break;
		case 41:
			if (game.player.getIsCityUnlocked()[34] && game.player.getIsCityUnlocked()[35]) return true; break;
		// City 42 is read only by route 42, paired with 35, its single neighbour.
		case 42:
			if (game.player.getIsCityUnlocked()[35] && game.player.getIsCityUnlocked()[42]) return true; break;
		case 43:
			if (game.player.getIsCityUnlocked()[35] && game.player.getIsCityUnlocked()[37]) return true; break;
		case 44:
			if (game.player.getIsCityUnlocked()[36] && game.player.getIsCityUnlocked()[37]) return true; break;
		case 45:
			if (game.player.getIsCityUnlocked()[36] && game.player.getIsCityUnlocked()[37]) return true; break;
		case 46:
			if (game.player.getIsCityUnlocked()[37] && game.player.getIsCityUnlocked()[38]) return true; break;
		case 47:
			if (game.player.getIsCityUnlocked()[38] && game.player.getIsCityUnlocked()[39]) return true; break;
		case 48:
			if (game.player.getIsCityUnlocked()[36] && game.player.getIsCityUnlocked()[39]) return true; break;
		case 49:
			if (game.player.getIsCityUnlocked()[36] && game.player.getIsCityUnlocked()[39]) return true; break;
		case 50:  
			if (game.player.getIsCityUnlocked()[25] && game.player.getIsCityUnlocked()[39]) return true; break;
		case 51:
			if (game.player.getIsCityUnlocked()[25] && game.player.getIsCityUnlocked()[39]) return true; break;
		case 52:
			if (game.player.getIsCityUnlocked()[39] && game.player.getIsCityUnlocked()[40]) return true; break;
		case 53:
			if (game.player.getIsCityUnlocked()[21] && game.player.getIsCityUnlocked()[30]) return true; break;
		case 54:
			if (game.player.getIsCityUnlocked()[27] && game.player.getIsCityUnlocked()[30]) return true; break;
		case 55:
			if (game.player.getIsCityUnlocked()[10] && game.player.getIsCityUnlocked()[11]) return true; break;
		case 56:
			if (game.player.getIsCityUnlocked()[10] && game.player.getIsCityUnlocked()[11]) return true; break;
		case 57:
			if (game.player.getIsCityUnlocked()[11] && game.player.getIsCityUnlocked()[12]) return true; break;
		case 58:
			if (game.player.getIsCityUnlocked()[3] && game.player.getIsCityUnlocked()[9]) return true; break;
		case 59:
			if (game.player.getIsCityUnlocked()[9] && game.player.getIsCityUnlocked()[10]) return true; break;
		// Any c outside 0 to 59 falls through to false. Cities 4, 22 and 41 are never read by this
		// method, so their flags never affect a route.
		default: break;
		}
		return false;
	}

	/** tells if any city adjacent to the destination is unlocked */
	public static boolean isRouteAvailable(Game2 game, short destination)
	{
		// Returns true when at least one neighbour of destination is unlocked. Each case copies
		// isAdjacentCity's list for the same number, so the result equals asking whether some
		// unlocked city a has isAdjacentCity(a, destination). The destination's own flag is never
		// read, so an already unlocked city can still report true. Indices up to 42 are read, so
		// the flag array must hold at least 43 entries for destinations whose lists reach that
		// far. Example: destination 29 with only city 30 unlocked gives true.
		switch(destination)
		{
		case 0:
			if (game.player.getIsCityUnlocked()[1] || game.player.getIsCityUnlocked()[10]) return true; break;
		case 1:
			if (game.player.getIsCityUnlocked()[0] || game.player.getIsCityUnlocked()[2] || game.player.getIsCityUnlocked()[24]) return true; break;
		case 2:
			if (game.player.getIsCityUnlocked()[1] || game.player.getIsCityUnlocked()[3]) return true; break;
		case 3:
			if (game.player.getIsCityUnlocked()[2] || game.player.getIsCityUnlocked()[5] || game.player.getIsCityUnlocked()[9] || game.player.getIsCityUnlocked()[10]) return true; break;
		// Destination 4 has no neighbours, so it is never available whatever is unlocked;
		// destinations 22 and 41 behave the same.
		case 4:  break;
		case 5:
			if (game.player.getIsCityUnlocked()[3]) return true; break;
		case 6:
			if (game.player.getIsCityUnlocked()[7] || game.player.getIsCityUnlocked()[13]) return true; break;
		case 7:
			if (game.player.getIsCityUnlocked()[6] || game.player.getIsCityUnlocked()[8]) return true; break;
		case 8:
			if (game.player.getIsCityUnlocked()[7] || game.player.getIsCityUnlocked()[21]) return true; break;
		case 9:
			if (game.player.getIsCityUnlocked()[3] || game.player.getIsCityUnlocked()[10]) return true; break;
		case 10:
			// || stops at the first unlocked neighbour. Example: with only city 9 unlocked,
			// destination 10 reads 0 and 3, finds 9 set and returns true without reading 11 or 12.
			if (game.player.getIsCityUnlocked()[0] || game.player.getIsCityUnlocked()[3] || game.player.getIsCityUnlocked()[9] || game.player.getIsCityUnlocked()[11] ||
			game.player.getIsCityUnlocked()[12]) return true; break;
		case 11:
			if (game.player.getIsCityUnlocked()[10] || game.player.getIsCityUnlocked()[12]) return true; 	break;
		case 12:
			if (game.player.getIsCityUnlocked()[10] || game.player.getIsCityUnlocked()[11] || game.player.getIsCityUnlocked()[26]) return true; break;
		case 13:
			if (game.player.getIsCityUnlocked()[6] || game.player.getIsCityUnlocked()[14]) return true; break;
		case 14:
			if (game.player.getIsCityUnlocked()[13] || game.player.getIsCityUnlocked()[15]) return true; break;
		case 15:
			if (game.player.getIsCityUnlocked()[14] || game.player.getIsCityUnlocked()[16]) return true; break;
		case 16:
			if (game.player.getIsCityUnlocked()[15] || game.player.getIsCityUnlocked()[17] || game.player.getIsCityUnlocked()[20]) return true; break;
		case 17:
			if (game.player.getIsCityUnlocked()[16] || game.player.getIsCityUnlocked()[18]) return true; break;
		case 18:
			if (game.player.getIsCityUnlocked()[17] || game.player.getIsCityUnlocked()[19]) return true; break;
		case 19:
			if (game.player.getIsCityUnlocked()[18] || game.player.getIsCityUnlocked()[20]) return true; break;
		case 20:
			if (game.player.getIsCityUnlocked()[16] || game.player.getIsCityUnlocked()[19] || game.player.getIsCityUnlocked()[21]) return true; break;
		case 21:
			if (game.player.getIsCityUnlocked()[8] || game.player.getIsCityUnlocked()[20] || game.player.getIsCityUnlocked()[27] || game.player.getIsCityUnlocked()[30]) 
				return true; break;
		case 22:  break;
		case 23:
			if (game.player.getIsCityUnlocked()[24]) return true; break;
		case 24:
			if (game.player.getIsCityUnlocked()[1] || game.player.getIsCityUnlocked()[23] || game.player.getIsCityUnlocked()[25] || game.player.getIsCityUnlocked()[27]) 
				return true; break;
		case 25:
			if (game.player.getIsCityUnlocked()[24] || game.player.getIsCityUnlocked()[28] || game.player.getIsCityUnlocked()[39]) return true; break;
		case 26:
			if (game.player.getIsCityUnlocked()[12] ||game.player.getIsCityUnlocked()[27]) return true; break;
		case 27:
			if (game.player.getIsCityUnlocked()[21] || game.player.getIsCityUnlocked()[24] || game.player.getIsCityUnlocked()[26] || game.player.getIsCityUnlocked()[28] || 
				game.player.getIsCityUnlocked()[30]) return true; break;
		case 28:
			if (game.player.getIsCityUnlocked()[25] || game.player.getIsCityUnlocked()[27] || game.player.getIsCityUnlocked()[31]) return true; break;
		case 29:
			// Destination 29 depends on city 30 alone, so it stays unavailable until 30 is
			// unlocked.
			if (game.player.getIsCityUnlocked()[30]) return true; break;
		case 30:
			if (game.player.getIsCityUnlocked()[21] || game.player.getIsCityUnlocked()[27] || game.player.getIsCityUnlocked()[29]) return true; break;
		case 31:
			if (game.player.getIsCityUnlocked()[28] || game.player.getIsCityUnlocked()[32] || game.player.getIsCityUnlocked()[33]) return true; break;
		case 32:
			if (game.player.getIsCityUnlocked()[31] || game.player.getIsCityUnlocked()[34]) return true; break;
		case 33:
			if (game.player.getIsCityUnlocked()[31] || game.player.getIsCityUnlocked()[34]) return true; break;
		case 34:
			if (game.player.getIsCityUnlocked()[32] || game.player.getIsCityUnlocked()[33] || game.player.getIsCityUnlocked()[35] || game.player.getIsCityUnlocked()[36]) return true; break;
		case 35:
			if (game.player.getIsCityUnlocked()[34] || game.player.getIsCityUnlocked()[37] || game.player.getIsCityUnlocked()[42]) return true; break;
		case 36:
			if (game.player.getIsCityUnlocked()[34] || game.player.getIsCityUnlocked()[37] || game.player.getIsCityUnlocked()[39]) return true; break;
		case 37:
			if (game.player.getIsCityUnlocked()[35] || game.player.getIsCityUnlocked()[36] || game.player.getIsCityUnlocked()[38]) return true; break; 
		case 38:
			if (game.player.getIsCityUnlocked()[37] || game.player.getIsCityUnlocked()[39]) return true; break;
		case 39:
			if (game.player.getIsCityUnlocked()[25] || game.player.getIsCityUnlocked()[36] || game.player.getIsCityUnlocked()[38] || game.player.getIsCityUnlocked()[40]) 
				return true; break;
		case 40:
			if (game.player.getIsCityUnlocked()[39]) return true; break;
		case 41:  break;
		case 42:
			if (game.player.getIsCityUnlocked()[35]) return true; break;
		// A negative short or one above 42 returns false here rather than indexing the flag array.
		default: break;
		}
		return false;
	}


}
