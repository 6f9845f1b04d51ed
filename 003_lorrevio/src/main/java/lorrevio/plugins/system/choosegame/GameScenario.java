/*
 * Holds six fixed level maps, each a GameScenario whose steps list places fifty layouts in play
 * order on a grid over a background image. For each layout it also names the layouts that must be
 * done before that layout opens. Each scenario is built on the first call to its static getter and
 * kept in a static field, and that stored object is what later calls return. Callers pass the list
 * of done layout names to isLayoutAllowed, to decide whether the step at an index is open, and to
 * getListOfMedals, to find which of five milestone layouts are done. getAllLevelsFrom and
 * getStepForLevelOfScenario look steps up by exact layout name.
 */
package lorrevio.plugins.system.choosegame;

import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Instances can only be made through the private constructor, so each one comes from one of the
 * six static getters. Each getter also fills in the steps and the five medal names after
 * construction.
 */
public class GameScenario {

	// Prefixes of the level names of each scenario
	private static final String _t_AsianLevelNameRoot = "_A";
	/**
	 * After its underscore, each prefix starts with a different letter, so no layout name from one
	 * scenario can equal a name from another. Halloween uses two letters where the others use one.
	 */
	private static final String _t_HalloweenLevelNameRoot = "_HB";
	private static final String _t_EasterLevelNameRoot = "_E";
	private static final String _t_FutureLevelNameRoot = "_F";
	private static final String _t_ChristmasLevelNameRoot = "_C";
	private static final String _t_WonderlandLevelNameRoot = "_W";

	/**
	 * Display title passed to the constructor, one of the six words used by the getters, such as
	 * Asian or Wonderland.
	 */
	public String title;
	/**
	 * Relative path of the scenario's own background picture; each getter passes a different file
	 * under data/choosegame.
	 */
	public String backgroundImage;
	/**
	 * The three layout-state image paths below are the same in all six scenarios; only the title
	 * and background differ between them.
	 */
	public String layoutsAllowedImagePath;
	public String layoutsForbiddenImagePath ;
	public String layoutsDoneImagePath;
	/**
	 * Names of the five milestone layouts; getListOfMedals reports medal1 as index 0 through
	 * medal5 as index 4. getListOfMedals calls replace on each of them, so all five must be
	 * non-null before it runs. Each getter sets all five to names of its own steps.
	 */
	public String layoutDoneForMedal1;
	public String layoutDoneForMedal2;
	public String layoutDoneForMedal3;
	public String layoutDoneForMedal4;
	public String layoutDoneForMedal5;
	
	/**
	 * One tile of a scenario map: where it sits, which layout it stands for, and which layouts
	 * unlock it. The fields are public and set once in the constructor; nothing in this class
	 * changes them afterwards.
	 */
	public static class Step {
		/**
		 * Pixel offsets of the tile's top-left corner within the background. Every step defined
		 * here uses an x of 0 to 528 in steps of 88 and a y of 0 to 525 in steps of 75, the width
		 * and height of layoutBounds, so the tiles fill cells of a 7-column by 8-row grid. 7 times
		 * 88 is 616 and 8 times 75 is 600, which fit inside the 620 by 600 background.
		 */
		public int x;
		public int y;
		/**
		 * Key of the step, compared with equals against level names and parent names, so it must
		 * match those strings exactly, spaces and case included. Within each scenario here the
		 * names are distinct because each carries its own two-digit level number.
		 */
		public String layoutName;
		/**
		 * Names of the layouts that must all be done before this one is allowed; isLayoutAllowed
		 * ignores null entries. In every scenario here the first step has an empty array and each
		 * later step lists only the step defined just before it, so each map is one straight
		 * chain.
		 */
		public String[] parents;
		
		/**
		 * Keeps the given array itself rather than a copy, so changing that array later changes
		 * this step's parents.
		 */
		public Step(int p_x, int p_y, String p_layoutName, String[] p_parents) {
			x=p_x;
			y=p_y;
			layoutName=p_layoutName;
			parents=p_parents;
		}
	}
	
	/**
	 * Steps in play order. isLayoutAllowed addresses them by position and getAllLevelsFrom walks
	 * them from a matched name to the end, so reordering this list changes both results. The
	 * getters add levels 01 to 50 in order, which makes the index one less than the level number:
	 * for example, index 2 holds level 03.
	 */
	public ArrayList<Step> steps = new ArrayList<Step>();
	
	/**
	 * Size of a scenario background, 620 by 600 pixels at the origin. It is a single static
	 * Rectangle shared by all scenarios, and getBackgroundBounds hands out this same object.
	 */
	public static Rectangle backgroundBounds = new Rectangle(0,0,620,600);
	/**
	 * Size of one step tile, 88 by 75 pixels, equal to the spacing between step positions, so
	 * neighbouring tiles touch without overlapping.
	 */
	public static Rectangle layoutBounds = new Rectangle(0,0,88,75);
	
	/**
	 * Collects the layout names from the step named p_level through the last step, in list order,
	 * and a null p_level gives every name. The result is never empty: when nothing was collected,
	 * p_level itself is added, even if it is null. For example, in the Asian scenario "_A48_Lotus"
	 * yields the names of levels 48, 49 and 50, and an unknown name yields a one-entry list
	 * holding just that name.
	 */
	public ArrayList<String> getAllLevelsFrom(String p_level) {
		ArrayList<String> l_result = new ArrayList<String>();
		// Starting the flag as true when p_level is null makes the loop take every step.
		// layoutName.equals(null) is false, so the match test below never changes that.
		boolean l_isAdd = p_level==null;
		
		// The size is read once before the loop; steps is not modified inside it.
		int an=steps.size();
		for (int a=0; a<an; a++) {
			// Exact, case-sensitive match with no space-to-underscore variant, unlike
			// isLayoutAllowed. Once set, the flag stays true, so every step after the first match
			// is added, including any later step with the same name.
			if (steps.get(a).layoutName.equals(p_level))
				l_isAdd=true;
			
			// Adds the matched step itself as well as those after it, because the flag is set
			// before this test in the same pass.
			if (l_isAdd)
				l_result.add(steps.get(a).layoutName);
		}
		
		// Reached when p_level names no step, or when steps is empty; the requested name, possibly
		// null, becomes the only entry.
		if (l_result.size()==0)
			l_result.add(p_level);
		
		return l_result;
	}
	
	/**
	 * Returns the first step whose layoutName equals p_level exactly, or null when none does,
	 * including when p_level is null. It is static and reads p_gs.steps directly, so p_gs must not
	 * be null. A name written with underscores in place of spaces is not found:
	 * "_A02_Temple_Takapete" returns null, while "_A02_Temple Takapete" returns the second Asian
	 * step.
	 */
	public static Step getStepForLevelOfScenario(GameScenario p_gs, String p_level) {
		int an = p_gs.steps.size();
		for (int a=0; a<an; a++)
			if (p_gs.steps.get(a).layoutName.equals(p_level))
				return p_gs.steps.get(a);
		
		// A null result means the name belongs to no step of this scenario; callers must check it
		// before reading x, y or parents.
		return null;
	}
	
	/**
	 * Cached Asian scenario, null until getAsianScenario first runs. The five other scenarios
	 * follow the same pattern, each with its own static field.
	 */
	static GameScenario asianScenario = null;
	/**
	 * Builds the Asian map on the first call and returns the stored object afterwards. Later calls
	 * skip the block, so any changes callers made to the public fields or the steps list are what
	 * they get back.
	 */
	public static GameScenario getAsianScenario() {
		if (asianScenario==null) {
			// Title first, then the background, then the shared images for allowed, forbidden and
			// done layouts, in the constructor's parameter order.
			asianScenario=new GameScenario("Asian", "data/choosegame/fondScenarioAsian.png", "data/choosegame/niveauAutorise.png", "data/choosegame/niveauInterdit.png","data/choosegame/niveauEffectue.png");
			// First step of the chain: its empty parents array makes isLayoutAllowed return true
			// for index 0 whatever has been done.
			asianScenario.steps.add(new Step(0	, 	0	,_t_AsianLevelNameRoot+"01_Temple Sakai"    		,new String[] {}));
			// Each parent is the full prefixed name of the previous step, spelled out again. If it
			// differed by one character from that step's layoutName, this step would only be
			// allowed once the done list held the differing string.
			asianScenario.steps.add(new Step(88	, 	0	,_t_AsianLevelNameRoot+"02_Temple Takapete" 		,new String[] {_t_AsianLevelNameRoot+"01_Temple Sakai"                      	     			  	}));
			asianScenario.steps.add(new Step(176, 	0	,_t_AsianLevelNameRoot+"03_Flowers"         		,new String[] {_t_AsianLevelNameRoot+"02_Temple Takapete"			  				  	}));
			asianScenario.steps.add(new Step(264, 	0	,_t_AsianLevelNameRoot+"04_Temple Sakakiki" 		,new String[] {_t_AsianLevelNameRoot+"03_Flowers"                                       }));
			// Position jumps from x 264 to 440, leaving the top-row cell at x 352 empty. In every
			// scenario here, the step after each of the first four medal layouts is placed like
			// this, in a cell that shares no side with its predecessor.
			asianScenario.steps.add(new Step(440, 	0	,_t_AsianLevelNameRoot+"05_Temple Sakanene" 		,new String[] {_t_AsianLevelNameRoot+"04_Temple Sakakiki"                               }));
			asianScenario.steps.add(new Step(528, 	0	,_t_AsianLevelNameRoot+"06_Temple Ymatumi"  		,new String[] {_t_AsianLevelNameRoot+"05_Temple Sakanene"                               }));
			// The path turns the corner here and runs down the right-hand column at x 528, one
			// 75-pixel row per level, to y 525.
			asianScenario.steps.add(new Step(528, 	75	,_t_AsianLevelNameRoot+"07_Sensei"          		,new String[] {_t_AsianLevelNameRoot+"06_Temple Ymatumi"                                }));
			asianScenario.steps.add(new Step(528, 	150	,_t_AsianLevelNameRoot+"08_Ideogram"                ,new String[] {_t_AsianLevelNameRoot+"07_Sensei"                                        }));
			asianScenario.steps.add(new Step(528, 	225	,_t_AsianLevelNameRoot+"09_Katana"          		,new String[] {_t_AsianLevelNameRoot+"08_Ideogram"                                      }));
			asianScenario.steps.add(new Step(528, 	300	,_t_AsianLevelNameRoot+"10_Temple Ayaya Medoi"      ,new String[] {_t_AsianLevelNameRoot+"09_Katana"                                        }));
			asianScenario.steps.add(new Step(528, 	375	,_t_AsianLevelNameRoot+"11_Spring"          		,new String[] {_t_AsianLevelNameRoot+"10_Temple Ayaya Medoi"                            }));
			asianScenario.steps.add(new Step(528, 	450	,_t_AsianLevelNameRoot+"12_Sake"            		,new String[] {_t_AsianLevelNameRoot+"11_Spring"                                        }));
			asianScenario.steps.add(new Step(528, 	525	,_t_AsianLevelNameRoot+"13_Temple Takaratake"       ,new String[] {_t_AsianLevelNameRoot+"12_Sake"                                          }));
			// Bottom row, walked right to left. Level 14 is the second medal layout, and the next
			// step skips the cell at x 352.
			asianScenario.steps.add(new Step(440, 	525	,_t_AsianLevelNameRoot+"14_Bonzai"                  ,new String[] {_t_AsianLevelNameRoot+"13_Temple Takaratake"                             }));
			asianScenario.steps.add(new Step(264, 	525	,_t_AsianLevelNameRoot+"15_Temple Sakaioku"         ,new String[] {_t_AsianLevelNameRoot+"14_Bonzai"                                        }));
			asianScenario.steps.add(new Step(176, 	525	,_t_AsianLevelNameRoot+"16_Yin & Yang"              ,new String[] {_t_AsianLevelNameRoot+"15_Temple Sakaioku"                               }));
			asianScenario.steps.add(new Step(88, 	525	,_t_AsianLevelNameRoot+"17_Temple Takeketarate"     ,new String[] {_t_AsianLevelNameRoot+"16_Yin & Yang"                                    }));
			// Bottom-left corner; from level 19 the path climbs the left column back toward the
			// top.
			asianScenario.steps.add(new Step(0, 	525	,_t_AsianLevelNameRoot+"18_Temple Takatoukite"      ,new String[] {_t_AsianLevelNameRoot+"17_Temple Takeketarate"                           }));
			asianScenario.steps.add(new Step(0, 	450	,_t_AsianLevelNameRoot+"19_Fish"                    ,new String[] {_t_AsianLevelNameRoot+"18_Temple Takatoukite"                            }));
			asianScenario.steps.add(new Step(0, 	375	,_t_AsianLevelNameRoot+"20_Evil"                    ,new String[] {_t_AsianLevelNameRoot+"19_Fish"                                          }));
			asianScenario.steps.add(new Step(0, 	300	,_t_AsianLevelNameRoot+"21_Temple Oraduku"          ,new String[] {_t_AsianLevelNameRoot+"20_Evil"                                          }));
			asianScenario.steps.add(new Step(0, 	225	,_t_AsianLevelNameRoot+"22_Lys"                     ,new String[] {_t_AsianLevelNameRoot+"21_Temple Oraduku"                                }));
			asianScenario.steps.add(new Step(0, 	150	,_t_AsianLevelNameRoot+"23_Dragon"                  ,new String[] {_t_AsianLevelNameRoot+"22_Lys"                                           }));
			asianScenario.steps.add(new Step(0, 	75	,_t_AsianLevelNameRoot+"24_Yen"                     ,new String[] {_t_AsianLevelNameRoot+"23_Dragon"                                        }));
			// The path turns right along row y 75, inside the outer ring of tiles, and keeps
			// turning inward from here to level 50.
			asianScenario.steps.add(new Step(88, 	75	,_t_AsianLevelNameRoot+"25_Panda"                   ,new String[] {_t_AsianLevelNameRoot+"24_Yen"                                           }));
			asianScenario.steps.add(new Step(176, 	75	,_t_AsianLevelNameRoot+"26_Go"                      ,new String[] {_t_AsianLevelNameRoot+"25_Panda"                                         }));
			asianScenario.steps.add(new Step(352, 	75	,_t_AsianLevelNameRoot+"27_Vase"                    ,new String[] {_t_AsianLevelNameRoot+"26_Go"                                            }));
			asianScenario.steps.add(new Step(440, 	75	,_t_AsianLevelNameRoot+"28_Grid"            		,new String[] {_t_AsianLevelNameRoot+"27_Vase"                                          }));
			asianScenario.steps.add(new Step(440, 	150	,_t_AsianLevelNameRoot+"29_Kung Fu"                 ,new String[] {_t_AsianLevelNameRoot+"28_Grid"                                          }));
			asianScenario.steps.add(new Step(440, 	225	,_t_AsianLevelNameRoot+"30_Snake"                   ,new String[] {_t_AsianLevelNameRoot+"29_Kung Fu"                                       }));
			asianScenario.steps.add(new Step(440, 	300	,_t_AsianLevelNameRoot+"31_Cobra"                   ,new String[] {_t_AsianLevelNameRoot+"30_Snake"                                         }));
			asianScenario.steps.add(new Step(440, 	375	,_t_AsianLevelNameRoot+"32_Symbol Dragon"           ,new String[] {_t_AsianLevelNameRoot+"31_Cobra"                                         }));
			asianScenario.steps.add(new Step(440, 	450	,_t_AsianLevelNameRoot+"33_Monkey"                  ,new String[] {_t_AsianLevelNameRoot+"32_Symbol Dragon"                                 }));
			asianScenario.steps.add(new Step(352, 	450	,_t_AsianLevelNameRoot+"34_Temple Kang"             ,new String[] {_t_AsianLevelNameRoot+"33_Monkey"                                        }));
			asianScenario.steps.add(new Step(264, 	450	,_t_AsianLevelNameRoot+"35_Temple Cow"              ,new String[] {_t_AsianLevelNameRoot+"34_Temple Kang"                                   }));
			asianScenario.steps.add(new Step(176, 	450	,_t_AsianLevelNameRoot+"36_Coq"                     ,new String[] {_t_AsianLevelNameRoot+"35_Temple Cow"                                    }));
			asianScenario.steps.add(new Step(88, 	450	,_t_AsianLevelNameRoot+"37_Bridge"          		,new String[] {_t_AsianLevelNameRoot+"36_Coq"                                           }));
			// Level 38 is the fourth medal layout; the next step goes from y 375 to 225, leaving
			// the cell at y 300 in column 88 unused.
			asianScenario.steps.add(new Step(88, 	375	,_t_AsianLevelNameRoot+"38_Cherry Blossom"          ,new String[] {_t_AsianLevelNameRoot+"37_Bridge"                                        }));
			asianScenario.steps.add(new Step(88, 	225	,_t_AsianLevelNameRoot+"39_Cool Bonzai"             ,new String[] {_t_AsianLevelNameRoot+"38_Cherry Blossom"                                }));
			asianScenario.steps.add(new Step(88, 	150	,_t_AsianLevelNameRoot+"40_Bike"                    ,new String[] {_t_AsianLevelNameRoot+"39_Cool Bonzai"                                   }));
			asianScenario.steps.add(new Step(176, 	150	,_t_AsianLevelNameRoot+"41_Teapot"                  ,new String[] {_t_AsianLevelNameRoot+"40_Bike"                                          }));
			asianScenario.steps.add(new Step(264, 	150	,_t_AsianLevelNameRoot+"42_We Love Japan"           ,new String[] {_t_AsianLevelNameRoot+"41_Teapot"                                        }));
			asianScenario.steps.add(new Step(352, 	150	,_t_AsianLevelNameRoot+"43_Grue"                    ,new String[] {_t_AsianLevelNameRoot+"42_We Love Japan"                                 }));
			asianScenario.steps.add(new Step(352, 	225	,_t_AsianLevelNameRoot+"44_Buddha"                  ,new String[] {_t_AsianLevelNameRoot+"43_Grue"                                          }));
			asianScenario.steps.add(new Step(352, 	300	,_t_AsianLevelNameRoot+"45_Hello Kitty"             ,new String[] {_t_AsianLevelNameRoot+"44_Buddha"                                        }));
			asianScenario.steps.add(new Step(352, 	375	,_t_AsianLevelNameRoot+"46_Elephant"                ,new String[] {_t_AsianLevelNameRoot+"45_Hello Kitty"                                   }));
			asianScenario.steps.add(new Step(264, 	375	,_t_AsianLevelNameRoot+"47_Japanese Fish"           ,new String[] {_t_AsianLevelNameRoot+"46_Elephant"                                      }));
			asianScenario.steps.add(new Step(176, 	375	,_t_AsianLevelNameRoot+"48_Lotus"                   ,new String[] {_t_AsianLevelNameRoot+"47_Japanese Fish"                                 }));
			asianScenario.steps.add(new Step(176, 	300	,_t_AsianLevelNameRoot+"49_Lucky"                   ,new String[] {_t_AsianLevelNameRoot+"48_Lotus"                                         }));
			asianScenario.steps.add(new Step(176, 	225	,_t_AsianLevelNameRoot+"50_Dream Boat"              ,new String[] {_t_AsianLevelNameRoot+"49_Lucky"                                         }));
			
			// Medal layouts are levels 04, 14, 26, 38 and 50 here. getListOfMedals checks them
			// against the done list, not against steps, so each string only counts when the done
			// list holds it as written or with spaces turned into underscores.
			asianScenario.layoutDoneForMedal1=_t_AsianLevelNameRoot+"04_Temple Sakakiki";
			asianScenario.layoutDoneForMedal2=_t_AsianLevelNameRoot+"14_Bonzai";
			asianScenario.layoutDoneForMedal3=_t_AsianLevelNameRoot+"26_Go";
			asianScenario.layoutDoneForMedal4=_t_AsianLevelNameRoot+"38_Cherry Blossom";
			asianScenario.layoutDoneForMedal5=_t_AsianLevelNameRoot+"50_Dream Boat";
		}
		return asianScenario;
	}

	/**
	 * Cached Halloween scenario, filled in by its getter on first use.
	 */
	static GameScenario halloweenScenario = null;
	/**
	 * Same lazy build-then-return pattern as getAsianScenario, with Halloween names, positions and
	 * medals.
	 */
	public static GameScenario getHalloweenScenario() {
		if (halloweenScenario==null) {
			// Only the title and the background path differ from the Asian construction.
			halloweenScenario=new GameScenario("Halloween", "data/choosegame/fondScenarioHalloween.png", "data/choosegame/niveauAutorise.png", "data/choosegame/niveauInterdit.png","data/choosegame/niveauEffectue.png");
			// Halloween names use the two-letter prefix, so the first layout is "_HB01_Witch
			// Zara".
			halloweenScenario.steps.add(new Step(0	, 	0	,_t_HalloweenLevelNameRoot+"01_Witch Zara"      	,new String[] {}));
		    halloweenScenario.steps.add(new Step(88 , 	0	,_t_HalloweenLevelNameRoot+"02_Dumb bat"        	,new String[] {_t_HalloweenLevelNameRoot+"01_Witch Zara"}));
		    halloweenScenario.steps.add(new Step(176, 	0	,_t_HalloweenLevelNameRoot+"03_Old cemetery"    	,new String[] {_t_HalloweenLevelNameRoot+"02_Dumb bat"}));
		    halloweenScenario.steps.add(new Step(264, 	0	,_t_HalloweenLevelNameRoot+"04_Horror spider"   	,new String[] {_t_HalloweenLevelNameRoot+"03_Old cemetery"}));
		    halloweenScenario.steps.add(new Step(352, 	0	,_t_HalloweenLevelNameRoot+"05_Stupid monster"  	,new String[] {_t_HalloweenLevelNameRoot+"04_Horror spider"}));
		    // After level 05, the first medal layout, the path skips the cell at x 440 and lands
		    // in the top-right corner.
		    halloweenScenario.steps.add(new Step(528, 	0	,_t_HalloweenLevelNameRoot+"06_Skull"           	,new String[] {_t_HalloweenLevelNameRoot+"05_Stupid monster"}));
		    halloweenScenario.steps.add(new Step(528, 	75	,_t_HalloweenLevelNameRoot+"07_Vampire grave"       ,new String[] {_t_HalloweenLevelNameRoot+"06_Skull"}));
		    halloweenScenario.steps.add(new Step(528, 	150	,_t_HalloweenLevelNameRoot+"08_Vampire ghost"       ,new String[] {_t_HalloweenLevelNameRoot+"07_Vampire grave"}));
		    halloweenScenario.steps.add(new Step(528, 	225	,_t_HalloweenLevelNameRoot+"09_Haunted Pumpkin"     ,new String[] {_t_HalloweenLevelNameRoot+"08_Vampire ghost"}));
		    halloweenScenario.steps.add(new Step(528, 	300	,_t_HalloweenLevelNameRoot+"10_Mystic Pirate"       ,new String[] {_t_HalloweenLevelNameRoot+"09_Haunted Pumpkin"}));
		    halloweenScenario.steps.add(new Step(528, 	375	,_t_HalloweenLevelNameRoot+"11_Witch Tata"          ,new String[] {_t_HalloweenLevelNameRoot+"10_Mystic Pirate"}));
		    halloweenScenario.steps.add(new Step(528, 	450	,_t_HalloweenLevelNameRoot+"12_Church"              ,new String[] {_t_HalloweenLevelNameRoot+"11_Witch Tata"}));
		    halloweenScenario.steps.add(new Step(528, 	525	,_t_HalloweenLevelNameRoot+"13_Sweet"               ,new String[] {_t_HalloweenLevelNameRoot+"12_Church"}));
		    // From level 13 at x 528, the bottom row jumps to x 352, leaving x 440 empty after the
		    // second medal layout.
		    halloweenScenario.steps.add(new Step(352, 	525	,_t_HalloweenLevelNameRoot+"14_Pumpkin"             ,new String[] {_t_HalloweenLevelNameRoot+"13_Sweet"}));
		    halloweenScenario.steps.add(new Step(264, 	525	,_t_HalloweenLevelNameRoot+"15_Dark bat"            ,new String[] {_t_HalloweenLevelNameRoot+"14_Pumpkin"}));
		    halloweenScenario.steps.add(new Step(176, 	525	,_t_HalloweenLevelNameRoot+"16_Damaged bone"        ,new String[] {_t_HalloweenLevelNameRoot+"15_Dark bat"}));
		    halloweenScenario.steps.add(new Step(88 , 	525	,_t_HalloweenLevelNameRoot+"17_RIP grave"           ,new String[] {_t_HalloweenLevelNameRoot+"16_Damaged bone"}));
		    halloweenScenario.steps.add(new Step(0  , 	525	,_t_HalloweenLevelNameRoot+"18_Black Spider"        ,new String[] {_t_HalloweenLevelNameRoot+"17_RIP grave"}));
		    halloweenScenario.steps.add(new Step(0  , 	450	,_t_HalloweenLevelNameRoot+"19_Damned Fish"         ,new String[] {_t_HalloweenLevelNameRoot+"18_Black Spider"}));
		    halloweenScenario.steps.add(new Step(0  , 	375	,_t_HalloweenLevelNameRoot+"20_Which House"         ,new String[] {_t_HalloweenLevelNameRoot+"19_Damned Fish"}));
		    halloweenScenario.steps.add(new Step(0  , 	300	,_t_HalloweenLevelNameRoot+"21_Monster Moon"        ,new String[] {_t_HalloweenLevelNameRoot+"20_Which House"}));
		    halloweenScenario.steps.add(new Step(0  , 	225	,_t_HalloweenLevelNameRoot+"22_Enchanted Apple"     ,new String[] {_t_HalloweenLevelNameRoot+"21_Monster Moon"}));
		    halloweenScenario.steps.add(new Step(0  , 	150	,_t_HalloweenLevelNameRoot+"23_Spiders"             ,new String[] {_t_HalloweenLevelNameRoot+"22_Enchanted Apple"}));
		    halloweenScenario.steps.add(new Step(0  , 	75	,_t_HalloweenLevelNameRoot+"24_Black Cat"           ,new String[] {_t_HalloweenLevelNameRoot+"23_Spiders"}));
		    // Level 25 is this scenario's third medal layout, and the next step skips x 176 on row
		    // y 75.
		    halloweenScenario.steps.add(new Step(88  , 	75	,_t_HalloweenLevelNameRoot+"25_Broken Heart"        ,new String[] {_t_HalloweenLevelNameRoot+"24_Black Cat"}));
		    halloweenScenario.steps.add(new Step(264 , 	75	,_t_HalloweenLevelNameRoot+"26_Michoko"             ,new String[] {_t_HalloweenLevelNameRoot+"25_Broken Heart"}));
		    halloweenScenario.steps.add(new Step(352 , 	75	,_t_HalloweenLevelNameRoot+"27_Cercueil"            ,new String[] {_t_HalloweenLevelNameRoot+"26_Michoko"}));
		    halloweenScenario.steps.add(new Step(440 , 	75	,_t_HalloweenLevelNameRoot+"28_Hand"                ,new String[] {_t_HalloweenLevelNameRoot+"27_Cercueil"}));
		    halloweenScenario.steps.add(new Step(440 , 	150	,_t_HalloweenLevelNameRoot+"29_Sweets"              ,new String[] {_t_HalloweenLevelNameRoot+"28_Hand"}));
		    halloweenScenario.steps.add(new Step(440 , 	225	,_t_HalloweenLevelNameRoot+"30_Long Spider"         ,new String[] {_t_HalloweenLevelNameRoot+"29_Sweets"}));
		    halloweenScenario.steps.add(new Step(440 , 	300	,_t_HalloweenLevelNameRoot+"31_Knife"               ,new String[] {_t_HalloweenLevelNameRoot+"30_Long Spider"}));
		    halloweenScenario.steps.add(new Step(440 , 	375	,_t_HalloweenLevelNameRoot+"32_Bat2"                ,new String[] {_t_HalloweenLevelNameRoot+"31_Knife"}));
		    halloweenScenario.steps.add(new Step(440 , 	450	,_t_HalloweenLevelNameRoot+"33_Halloween"           ,new String[] {_t_HalloweenLevelNameRoot+"32_Bat2"}));
		    halloweenScenario.steps.add(new Step(352 , 	450	,_t_HalloweenLevelNameRoot+"34_Corbeau"             ,new String[] {_t_HalloweenLevelNameRoot+"33_Halloween"}));
		    halloweenScenario.steps.add(new Step(264 , 	450	,_t_HalloweenLevelNameRoot+"35_Witch Hat"           ,new String[] {_t_HalloweenLevelNameRoot+"34_Corbeau"}));
		    halloweenScenario.steps.add(new Step(176 , 	450	,_t_HalloweenLevelNameRoot+"36_Chaudron"            ,new String[] {_t_HalloweenLevelNameRoot+"35_Witch Hat"}));
		    // This step sits diagonally up-left of level 36 rather than beside it, so the cell at
		    // x 88, y 450 stays empty after the fourth medal layout.
		    halloweenScenario.steps.add(new Step(88  , 	375	,_t_HalloweenLevelNameRoot+"37_Hammer"              ,new String[] {_t_HalloweenLevelNameRoot+"36_Chaudron"}));
		    halloweenScenario.steps.add(new Step(88  , 	300	,_t_HalloweenLevelNameRoot+"38_Potion"              ,new String[] {_t_HalloweenLevelNameRoot+"37_Hammer"}));
		    halloweenScenario.steps.add(new Step(88  , 	225	,_t_HalloweenLevelNameRoot+"39_Candle"              ,new String[] {_t_HalloweenLevelNameRoot+"38_Potion"}));
		    halloweenScenario.steps.add(new Step(88  , 	150	,_t_HalloweenLevelNameRoot+"40_Music"               ,new String[] {_t_HalloweenLevelNameRoot+"39_Candle"}));
		    halloweenScenario.steps.add(new Step(176 , 	150	,_t_HalloweenLevelNameRoot+"41_Pumpkin2"            ,new String[] {_t_HalloweenLevelNameRoot+"40_Music"}));
		    halloweenScenario.steps.add(new Step(264 , 	150	,_t_HalloweenLevelNameRoot+"42_Knife2"              ,new String[] {_t_HalloweenLevelNameRoot+"41_Pumpkin2"}));
		    halloweenScenario.steps.add(new Step(352 , 	150	,_t_HalloweenLevelNameRoot+"43_Bat3"                ,new String[] {_t_HalloweenLevelNameRoot+"42_Knife2"}));
		    halloweenScenario.steps.add(new Step(352 , 	225	,_t_HalloweenLevelNameRoot+"44_Monster Frank"       ,new String[] {_t_HalloweenLevelNameRoot+"43_Bat3"}));
		    halloweenScenario.steps.add(new Step(352 , 	300	,_t_HalloweenLevelNameRoot+"45_Clock"               ,new String[] {_t_HalloweenLevelNameRoot+"44_Monster Frank"}));
		    halloweenScenario.steps.add(new Step(352 , 	375	,_t_HalloweenLevelNameRoot+"46_Chainsaw"            ,new String[] {_t_HalloweenLevelNameRoot+"45_Clock"}));
		    halloweenScenario.steps.add(new Step(264 , 	375	,_t_HalloweenLevelNameRoot+"47_Axe"                 ,new String[] {_t_HalloweenLevelNameRoot+"46_Chainsaw"}));
		    halloweenScenario.steps.add(new Step(176 , 	375	,_t_HalloweenLevelNameRoot+"48_Fear Spider"         ,new String[] {_t_HalloweenLevelNameRoot+"47_Axe"}));
		    halloweenScenario.steps.add(new Step(176 , 	300	,_t_HalloweenLevelNameRoot+"49_Dead Men"            ,new String[] {_t_HalloweenLevelNameRoot+"48_Fear Spider"}));
		    halloweenScenario.steps.add(new Step(176 , 	225	,_t_HalloweenLevelNameRoot+"50_Witch Kiss"          ,new String[] {_t_HalloweenLevelNameRoot+"49_Dead Men"}));
		    
			// Medals fall on levels 05, 13, 25, 36 and 50. Each scenario uses its own set of
			// milestone steps, but getListOfMedals always reports them in the order 0 to 4.
			halloweenScenario.layoutDoneForMedal1=_t_HalloweenLevelNameRoot+"05_Stupid monster";
			halloweenScenario.layoutDoneForMedal2=_t_HalloweenLevelNameRoot+"13_Sweet";
			halloweenScenario.layoutDoneForMedal3=_t_HalloweenLevelNameRoot+"25_Broken Heart";
			halloweenScenario.layoutDoneForMedal4=_t_HalloweenLevelNameRoot+"36_Chaudron";
			halloweenScenario.layoutDoneForMedal5=_t_HalloweenLevelNameRoot+"50_Witch Kiss";
		}
		return halloweenScenario;
	}

	/**
	 * Cached Easter scenario, null until getEasterScenario first runs.
	 */
	static GameScenario easterScenario = null;
	public static GameScenario getEasterScenario() {
		if (easterScenario==null) {
			// Title and Easter background; the three state images are the shared ones.
			easterScenario=new GameScenario("Easter", "data/choosegame/fondScenarioEaster.png", "data/choosegame/niveauAutorise.png", "data/choosegame/niveauInterdit.png","data/choosegame/niveauEffectue.png");
			// Every Easter name starts with "_E", followed by the two-digit level number and a
			// label.
			easterScenario.steps.add(new Step(0  , 	0  ,_t_EasterLevelNameRoot+"01_Flying Bell"           	,new String[] {}));
		    easterScenario.steps.add(new Step(88 , 	0  ,_t_EasterLevelNameRoot+"02_Big Egg"               	,new String[] {_t_EasterLevelNameRoot+"01_Flying Bell"}));
		    easterScenario.steps.add(new Step(176, 	0  ,_t_EasterLevelNameRoot+"03_Chocolate Bunny"       	,new String[] {_t_EasterLevelNameRoot+"02_Big Egg"}));
		    // Level 04 moves from x 176 to 352, skipping x 264 after the first medal layout, level
		    // 03.
		    easterScenario.steps.add(new Step(352, 	0  ,_t_EasterLevelNameRoot+"04_Chocolate Piranha"     	,new String[] {_t_EasterLevelNameRoot+"03_Chocolate Bunny"}));
		    easterScenario.steps.add(new Step(440, 	0  ,_t_EasterLevelNameRoot+"05_Bell"                  	,new String[] {_t_EasterLevelNameRoot+"04_Chocolate Piranha"}));
		    easterScenario.steps.add(new Step(528, 	0  ,_t_EasterLevelNameRoot+"06_Cocoa"                 	,new String[] {_t_EasterLevelNameRoot+"05_Bell"}));
		    easterScenario.steps.add(new Step(528, 	75 ,_t_EasterLevelNameRoot+"07_Chocolate Bars"          ,new String[] {_t_EasterLevelNameRoot+"06_Cocoa"}));
		    easterScenario.steps.add(new Step(528, 	150,_t_EasterLevelNameRoot+"08_White Chocolate Fish"    ,new String[] {_t_EasterLevelNameRoot+"07_Chocolate Bars"}));
		    easterScenario.steps.add(new Step(528, 	225,_t_EasterLevelNameRoot+"09_Bunny tom"               ,new String[] {_t_EasterLevelNameRoot+"08_White Chocolate Fish"}));
		    easterScenario.steps.add(new Step(528, 	300,_t_EasterLevelNameRoot+"10_Chick"                   ,new String[] {_t_EasterLevelNameRoot+"09_Bunny tom"}));
		    easterScenario.steps.add(new Step(528, 	375,_t_EasterLevelNameRoot+"11_Tree"                    ,new String[] {_t_EasterLevelNameRoot+"10_Chick"}));
		    easterScenario.steps.add(new Step(528, 	450,_t_EasterLevelNameRoot+"12_Basket"                  ,new String[] {_t_EasterLevelNameRoot+"11_Tree"}));
		    // Diagonal move down-left from level 12 at x 528, y 450, which leaves the bottom-right
		    // corner cell empty.
		    easterScenario.steps.add(new Step(440, 	525,_t_EasterLevelNameRoot+"13_Chocolate Eggs"          ,new String[] {_t_EasterLevelNameRoot+"12_Basket"}));
		    easterScenario.steps.add(new Step(352, 	525,_t_EasterLevelNameRoot+"14_Fish Prada"              ,new String[] {_t_EasterLevelNameRoot+"13_Chocolate Eggs"}));
		    easterScenario.steps.add(new Step(264, 	525,_t_EasterLevelNameRoot+"15_Easter"                  ,new String[] {_t_EasterLevelNameRoot+"14_Fish Prada"}));
		    easterScenario.steps.add(new Step(176, 	525,_t_EasterLevelNameRoot+"16_Bunny Chris"             ,new String[] {_t_EasterLevelNameRoot+"15_Easter"}));
		    easterScenario.steps.add(new Step(88 , 	525,_t_EasterLevelNameRoot+"17_Flowers"                 ,new String[] {_t_EasterLevelNameRoot+"16_Bunny Chris"}));
		    easterScenario.steps.add(new Step(0  , 	525,_t_EasterLevelNameRoot+"18_Jesus"                   ,new String[] {_t_EasterLevelNameRoot+"17_Flowers"}));
		    easterScenario.steps.add(new Step(0  , 	450,_t_EasterLevelNameRoot+"19_Monocycle"               ,new String[] {_t_EasterLevelNameRoot+"18_Jesus"}));
		    easterScenario.steps.add(new Step(0  , 	375,_t_EasterLevelNameRoot+"20_King Crown"              ,new String[] {_t_EasterLevelNameRoot+"19_Monocycle"}));
		    easterScenario.steps.add(new Step(0  , 	300,_t_EasterLevelNameRoot+"21_Tulips"                  ,new String[] {_t_EasterLevelNameRoot+"20_King Crown"}));
		    easterScenario.steps.add(new Step(0  , 	225,_t_EasterLevelNameRoot+"22_Bird"                    ,new String[] {_t_EasterLevelNameRoot+"21_Tulips"}));
		    easterScenario.steps.add(new Step(0  , 	150,_t_EasterLevelNameRoot+"23_Tree Flowers"            ,new String[] {_t_EasterLevelNameRoot+"22_Bird"}));
		    easterScenario.steps.add(new Step(0  , 	75 ,_t_EasterLevelNameRoot+"24_Guitar"                  ,new String[] {_t_EasterLevelNameRoot+"23_Tree Flowers"}));
		    easterScenario.steps.add(new Step(88  , 75 ,_t_EasterLevelNameRoot+"25_Temple"                  ,new String[] {_t_EasterLevelNameRoot+"24_Guitar"}));
		    easterScenario.steps.add(new Step(176 , 75 ,_t_EasterLevelNameRoot+"26_Ball"                    ,new String[] {_t_EasterLevelNameRoot+"25_Temple"}));
		    easterScenario.steps.add(new Step(264 , 75 ,_t_EasterLevelNameRoot+"27_Chocolate Valrhona"      ,new String[] {_t_EasterLevelNameRoot+"26_Ball"}));
		    easterScenario.steps.add(new Step(352 , 75 ,_t_EasterLevelNameRoot+"28_Crown"                   ,new String[] {_t_EasterLevelNameRoot+"27_Chocolate Valrhona"}));
		    // Also diagonal, from level 28 at x 352, y 75, so the cell at x 440, y 75 holds no
		    // step.
		    easterScenario.steps.add(new Step(440 , 150,_t_EasterLevelNameRoot+"29_Good Egg"                ,new String[] {_t_EasterLevelNameRoot+"28_Crown"}));
		    easterScenario.steps.add(new Step(440 , 225,_t_EasterLevelNameRoot+"30_Labyrinth"               ,new String[] {_t_EasterLevelNameRoot+"29_Good Egg"}));
		    easterScenario.steps.add(new Step(440 , 300,_t_EasterLevelNameRoot+"31_Wave"                    ,new String[] {_t_EasterLevelNameRoot+"30_Labyrinth"}));
		    easterScenario.steps.add(new Step(440 , 375,_t_EasterLevelNameRoot+"32_Butterfly"               ,new String[] {_t_EasterLevelNameRoot+"31_Wave"}));
		    easterScenario.steps.add(new Step(440 , 450,_t_EasterLevelNameRoot+"33_Fishes"                  ,new String[] {_t_EasterLevelNameRoot+"32_Butterfly"}));
		    easterScenario.steps.add(new Step(352 , 450,_t_EasterLevelNameRoot+"34_Cui Cui"                 ,new String[] {_t_EasterLevelNameRoot+"33_Fishes"}));
		    easterScenario.steps.add(new Step(264 , 450,_t_EasterLevelNameRoot+"35_Beautiful Butterfly"     ,new String[] {_t_EasterLevelNameRoot+"34_Cui Cui"}));
		    easterScenario.steps.add(new Step(176 , 450,_t_EasterLevelNameRoot+"36_Salamander"              ,new String[] {_t_EasterLevelNameRoot+"35_Beautiful Butterfly"}));
		    easterScenario.steps.add(new Step(88  , 450,_t_EasterLevelNameRoot+"37_Love"                    ,new String[] {_t_EasterLevelNameRoot+"36_Salamander"}));
		    easterScenario.steps.add(new Step(88  , 375,_t_EasterLevelNameRoot+"38_Mushroom"                ,new String[] {_t_EasterLevelNameRoot+"37_Love"}));
		    easterScenario.steps.add(new Step(88  , 300,_t_EasterLevelNameRoot+"39_Sablier"                 ,new String[] {_t_EasterLevelNameRoot+"38_Mushroom"}));
		    easterScenario.steps.add(new Step(88  , 225,_t_EasterLevelNameRoot+"40_Temple Flower"           ,new String[] {_t_EasterLevelNameRoot+"39_Sablier"}));
		    easterScenario.steps.add(new Step(88  , 150,_t_EasterLevelNameRoot+"41_Chocolate Egg 2"         ,new String[] {_t_EasterLevelNameRoot+"40_Temple Flower"}));
		    easterScenario.steps.add(new Step(176 , 150,_t_EasterLevelNameRoot+"42_Spiral"                  ,new String[] {_t_EasterLevelNameRoot+"41_Chocolate Egg 2"}));
		    easterScenario.steps.add(new Step(264 , 150,_t_EasterLevelNameRoot+"43_Escargot"                ,new String[] {_t_EasterLevelNameRoot+"42_Spiral"}));
		    easterScenario.steps.add(new Step(352 , 150,_t_EasterLevelNameRoot+"44_Big Flower"              ,new String[] {_t_EasterLevelNameRoot+"43_Escargot"}));
		    easterScenario.steps.add(new Step(352 , 225,_t_EasterLevelNameRoot+"45_Big Tree"                ,new String[] {_t_EasterLevelNameRoot+"44_Big Flower"}));
		    easterScenario.steps.add(new Step(352 , 300,_t_EasterLevelNameRoot+"46_Temple White"            ,new String[] {_t_EasterLevelNameRoot+"45_Big Tree"}));
		    easterScenario.steps.add(new Step(352 , 375,_t_EasterLevelNameRoot+"47_Boat"                    ,new String[] {_t_EasterLevelNameRoot+"46_Temple White"}));
		    easterScenario.steps.add(new Step(264 , 375,_t_EasterLevelNameRoot+"48_Pascua"                  ,new String[] {_t_EasterLevelNameRoot+"47_Boat"}));
		    // Diagonal up-left from level 48, leaving x 176, y 375 empty before the chain ends at
		    // level 50.
		    easterScenario.steps.add(new Step(176 , 300,_t_EasterLevelNameRoot+"49_Tornado"                 ,new String[] {_t_EasterLevelNameRoot+"48_Pascua"}));
		    easterScenario.steps.add(new Step(176 , 225,_t_EasterLevelNameRoot+"50_Fish Mad"                ,new String[] {_t_EasterLevelNameRoot+"49_Tornado"}));
		    
			// Easter medals sit on levels 03, 12, 28, 48 and 50, so here medal 4 comes only two
			// steps before the last level.
			easterScenario.layoutDoneForMedal1=_t_EasterLevelNameRoot+"03_Chocolate Bunny";
			easterScenario.layoutDoneForMedal2=_t_EasterLevelNameRoot+"12_Basket";
			easterScenario.layoutDoneForMedal3=_t_EasterLevelNameRoot+"28_Crown";
			easterScenario.layoutDoneForMedal4=_t_EasterLevelNameRoot+"48_Pascua";
			easterScenario.layoutDoneForMedal5=_t_EasterLevelNameRoot+"50_Fish Mad";
		}
		return easterScenario;		
	}

	/**
	 * Cached Future scenario, null until getFutureScenario first runs.
	 */
	static GameScenario futureScenario = null;
	public static GameScenario getFutureScenario() {
		if (futureScenario==null) {
			// Future background path; the three state images are the shared ones.
			futureScenario=new GameScenario("Future", "data/choosegame/fondScenarioFuture.png", "data/choosegame/niveauAutorise.png", "data/choosegame/niveauInterdit.png","data/choosegame/niveauEffectue.png");
			// Empty parents again, so the first Future level is open with an empty done list.
			futureScenario.steps.add(new Step(0, 	0, _t_FutureLevelNameRoot+"01_Spacecraft AriaSpace",new String[] {}));
		    futureScenario.steps.add(new Step(88 , 	0, _t_FutureLevelNameRoot+"02_Robot" ,new String[] {_t_FutureLevelNameRoot+"01_Spacecraft AriaSpace"}));
		    futureScenario.steps.add(new Step(176, 	0, _t_FutureLevelNameRoot+"03_Alien Cherno" ,new String[] {_t_FutureLevelNameRoot+"02_Robot"}));
		    futureScenario.steps.add(new Step(264, 	0, _t_FutureLevelNameRoot+"04_Futurist Temple" ,new String[] {_t_FutureLevelNameRoot+"03_Alien Cherno"}));
		    // Skips x 352 on the top row after level 04, the first medal layout.
		    futureScenario.steps.add(new Step(440, 	0, _t_FutureLevelNameRoot+"05_Star 17TK9" ,new String[] {_t_FutureLevelNameRoot+"04_Futurist Temple"}));
		    futureScenario.steps.add(new Step(528, 	0, _t_FutureLevelNameRoot+"06_Stairs" ,new String[] {_t_FutureLevelNameRoot+"05_Star 17TK9"}));
		    futureScenario.steps.add(new Step(528, 	75, _t_FutureLevelNameRoot+"07_Levitation Auto"     ,new String[] {_t_FutureLevelNameRoot+"06_Stairs"}));
		    futureScenario.steps.add(new Step(528, 	150, _t_FutureLevelNameRoot+"08_Pyramid"            ,new String[] {_t_FutureLevelNameRoot+"07_Levitation Auto"}));
		    futureScenario.steps.add(new Step(528, 	225, _t_FutureLevelNameRoot+"09_Design"             ,new String[] {_t_FutureLevelNameRoot+"08_Pyramid"}));
		    futureScenario.steps.add(new Step(528, 	300, _t_FutureLevelNameRoot+"10_Love"              ,new String[] {_t_FutureLevelNameRoot+"09_Design"}));
		    futureScenario.steps.add(new Step(528, 	375, _t_FutureLevelNameRoot+"11_Special Star"      ,new String[] {_t_FutureLevelNameRoot+"10_Love"}));
		    futureScenario.steps.add(new Step(528, 	450, _t_FutureLevelNameRoot+"12_Computer"          ,new String[] {_t_FutureLevelNameRoot+"11_Special Star"}));
		    futureScenario.steps.add(new Step(528, 	525, _t_FutureLevelNameRoot+"13_City"              ,new String[] {_t_FutureLevelNameRoot+"12_Computer"}));
		    // Level 14, the second medal layout, is followed by a jump to x 264 on the bottom row.
		    futureScenario.steps.add(new Step(440, 	525, _t_FutureLevelNameRoot+"14_Planet"            ,new String[] {_t_FutureLevelNameRoot+"13_City"}));
		    futureScenario.steps.add(new Step(264, 	525, _t_FutureLevelNameRoot+"15_Star A547Y2"      ,new String[] {_t_FutureLevelNameRoot+"14_Planet"}));
		    futureScenario.steps.add(new Step(176, 	525, _t_FutureLevelNameRoot+"16_Big Brother"       ,new String[] {_t_FutureLevelNameRoot+"15_Star A547Y2"}));
		    futureScenario.steps.add(new Step(88 , 	525, _t_FutureLevelNameRoot+"17_Spacecraft ASA"   ,new String[] {_t_FutureLevelNameRoot+"16_Big Brother"}));
		    futureScenario.steps.add(new Step(0  , 	525, _t_FutureLevelNameRoot+"18_Arrow"           ,new String[] {_t_FutureLevelNameRoot+"17_Spacecraft ASA"}));
		    futureScenario.steps.add(new Step(0  , 	450, _t_FutureLevelNameRoot+"19_Alien Friendly"   ,new String[] {_t_FutureLevelNameRoot+"18_Arrow"}));
		    futureScenario.steps.add(new Step(0  , 	375, _t_FutureLevelNameRoot+"20_Alien Commander"  ,new String[] {_t_FutureLevelNameRoot+"19_Alien Friendly"}));
		    futureScenario.steps.add(new Step(0  , 	300, _t_FutureLevelNameRoot+"21_Euro"                ,new String[] {_t_FutureLevelNameRoot+"20_Alien Commander"}));
		    futureScenario.steps.add(new Step(0  , 	225, _t_FutureLevelNameRoot+"22_Interrogation"     ,new String[] {_t_FutureLevelNameRoot+"21_Euro"}));
		    futureScenario.steps.add(new Step(0  , 	150, _t_FutureLevelNameRoot+"23_Dollar"                    ,new String[] {_t_FutureLevelNameRoot+"22_Interrogation"}));
		    futureScenario.steps.add(new Step(0  , 	75, _t_FutureLevelNameRoot+"24_Etoile Filante"      ,new String[] {_t_FutureLevelNameRoot+"23_Dollar"}));
		    futureScenario.steps.add(new Step(88  , 	75, _t_FutureLevelNameRoot+"25_M Spok"                ,new String[] {_t_FutureLevelNameRoot+"24_Etoile Filante"}));
		    futureScenario.steps.add(new Step(176 , 	75, _t_FutureLevelNameRoot+"26_Soucoupe"               ,new String[] {_t_FutureLevelNameRoot+"25_M Spok"}));
		    // After level 26, the third medal layout, the path skips x 264 on row y 75.
		    futureScenario.steps.add(new Step(352 , 	75, _t_FutureLevelNameRoot+"27_Infini"          ,new String[] {_t_FutureLevelNameRoot+"26_Soucoupe"}));
		    futureScenario.steps.add(new Step(440 , 	75, _t_FutureLevelNameRoot+"28_3D"                  ,new String[] {_t_FutureLevelNameRoot+"27_Infini"}));
		    futureScenario.steps.add(new Step(440 , 	150, _t_FutureLevelNameRoot+"29_Pendule"             ,new String[] {_t_FutureLevelNameRoot+"28_3D"}));
		    futureScenario.steps.add(new Step(440 , 	225, _t_FutureLevelNameRoot+"30_Stop"                  ,new String[] {_t_FutureLevelNameRoot+"29_Pendule"}));
		    futureScenario.steps.add(new Step(440 , 	300, _t_FutureLevelNameRoot+"31_Avion"                  ,new String[] {_t_FutureLevelNameRoot+"30_Stop"}));
		    futureScenario.steps.add(new Step(440 , 	375, _t_FutureLevelNameRoot+"32_Sablier"             ,new String[] {_t_FutureLevelNameRoot+"31_Avion"}));
		    futureScenario.steps.add(new Step(440 , 	450, _t_FutureLevelNameRoot+"33_Archos"               ,new String[] {_t_FutureLevelNameRoot+"32_Sablier"}));
		    futureScenario.steps.add(new Step(352 , 	450, _t_FutureLevelNameRoot+"34_Telescope"              ,new String[] {_t_FutureLevelNameRoot+"33_Archos"}));
		    futureScenario.steps.add(new Step(264 , 	450, _t_FutureLevelNameRoot+"35_Feu Pieton"              ,new String[] {_t_FutureLevelNameRoot+"34_Telescope"}));
		    futureScenario.steps.add(new Step(176 , 	450, _t_FutureLevelNameRoot+"36_Casino"                 ,new String[] {_t_FutureLevelNameRoot+"35_Feu Pieton"}));
		    futureScenario.steps.add(new Step(88  , 	450, _t_FutureLevelNameRoot+"37_Facebook"                ,new String[] {_t_FutureLevelNameRoot+"36_Casino"}));
		    futureScenario.steps.add(new Step(88  , 	375, _t_FutureLevelNameRoot+"38_Cle"               ,new String[] {_t_FutureLevelNameRoot+"37_Facebook"}));
		    // After level 38, the fourth medal layout, column 88 skips y 300.
		    futureScenario.steps.add(new Step(88  , 	225, _t_FutureLevelNameRoot+"39_Calendrier"             ,new String[] {_t_FutureLevelNameRoot+"38_Cle"}));
		    futureScenario.steps.add(new Step(88  , 	150, _t_FutureLevelNameRoot+"40_Code"               ,new String[] {_t_FutureLevelNameRoot+"39_Calendrier"}));
		    futureScenario.steps.add(new Step(176 , 	150, _t_FutureLevelNameRoot+"41_Martien"             ,new String[] {_t_FutureLevelNameRoot+"40_Code"}));
		    futureScenario.steps.add(new Step(264 , 	150, _t_FutureLevelNameRoot+"42_Android"           ,new String[] {_t_FutureLevelNameRoot+"41_Martien"}));
		    futureScenario.steps.add(new Step(352 , 	150, _t_FutureLevelNameRoot+"43_Butterfly"                ,new String[] {_t_FutureLevelNameRoot+"42_Android"}));
		    futureScenario.steps.add(new Step(352 , 	225, _t_FutureLevelNameRoot+"44_Brain"     ,new String[] {_t_FutureLevelNameRoot+"43_Butterfly"}));
		    futureScenario.steps.add(new Step(352 , 	300, _t_FutureLevelNameRoot+"45_Foule"   ,new String[] {_t_FutureLevelNameRoot+"44_Brain"}));
		    futureScenario.steps.add(new Step(352 , 	375, _t_FutureLevelNameRoot+"46_Futur"  ,new String[] {_t_FutureLevelNameRoot+"45_Foule"}));
		    futureScenario.steps.add(new Step(264 , 	375, _t_FutureLevelNameRoot+"47_Love Me"      ,new String[] {_t_FutureLevelNameRoot+"46_Futur"}));
		    futureScenario.steps.add(new Step(176 , 	375, _t_FutureLevelNameRoot+"48_Trotinette"   ,new String[] {_t_FutureLevelNameRoot+"47_Love Me"}));
		    futureScenario.steps.add(new Step(176 , 	300, _t_FutureLevelNameRoot+"49_Springboard"          ,new String[] {_t_FutureLevelNameRoot+"48_Trotinette"}));
		    futureScenario.steps.add(new Step(176 , 	225, _t_FutureLevelNameRoot+"50_Moon"           ,new String[] {_t_FutureLevelNameRoot+"49_Springboard"}));

			// Future medals use the same level numbers as Asian (04, 14, 26, 38 and 50), and the
			// same cells are skipped after them.
			futureScenario.layoutDoneForMedal1=_t_FutureLevelNameRoot+"04_Futurist Temple";
			futureScenario.layoutDoneForMedal2=_t_FutureLevelNameRoot+"14_Planet";
			futureScenario.layoutDoneForMedal3=_t_FutureLevelNameRoot+"26_Soucoupe";
			futureScenario.layoutDoneForMedal4=_t_FutureLevelNameRoot+"38_Cle";
			futureScenario.layoutDoneForMedal5=_t_FutureLevelNameRoot+"50_Moon";
		}
		return futureScenario;		
	}
	
	/**
	 * Cached Christmas scenario, null until getChristmasScenario first runs.
	 */
	static GameScenario christmasScenario = null;
	public static GameScenario getChristmasScenario() {
		if (christmasScenario==null) {
			// Title and Christmas background; the state images are the shared ones.
			christmasScenario=new GameScenario("Christmas", "data/choosegame/fondScenarioChristmas.png", "data/choosegame/niveauAutorise.png", "data/choosegame/niveauInterdit.png","data/choosegame/niveauEffectue.png");
			// Christmas names use the "_C" prefix; this first step has no parents.
			christmasScenario.steps.add(new Step(0	, 0  ,_t_ChristmasLevelNameRoot+"01_Santa Claus"           ,new String[] {}));
			christmasScenario.steps.add(new Step(88 , 0  ,_t_ChristmasLevelNameRoot+"02_Two Trees"             ,new String[] {_t_ChristmasLevelNameRoot+"01_Santa Claus"             }));
			christmasScenario.steps.add(new Step(176, 0  ,_t_ChristmasLevelNameRoot+"03_Big Gift"              ,new String[] {_t_ChristmasLevelNameRoot+"02_Two Trees"               }));
			christmasScenario.steps.add(new Step(264, 0  ,_t_ChristmasLevelNameRoot+"04_Entry"                 ,new String[] {_t_ChristmasLevelNameRoot+"03_Big Gift"                }));
			// Skips x 352 after level 04, the first medal layout.
			christmasScenario.steps.add(new Step(440, 0  ,_t_ChristmasLevelNameRoot+"05_Balls"                 ,new String[] {_t_ChristmasLevelNameRoot+"04_Entry"                   }));
			christmasScenario.steps.add(new Step(528, 0  ,_t_ChristmasLevelNameRoot+"06_Psyko Flake"           ,new String[] {_t_ChristmasLevelNameRoot+"05_Balls"                   }));
			christmasScenario.steps.add(new Step(528, 75 ,_t_ChristmasLevelNameRoot+"07_Little Snowman"        ,new String[] {_t_ChristmasLevelNameRoot+"06_Psyko Flake"             }));
			christmasScenario.steps.add(new Step(528, 150,_t_ChristmasLevelNameRoot+"08_Omen"                  ,new String[] {_t_ChristmasLevelNameRoot+"07_Little Snowman"          }));
			christmasScenario.steps.add(new Step(528, 225,_t_ChristmasLevelNameRoot+"09_Star Flake"            ,new String[] {_t_ChristmasLevelNameRoot+"08_Omen"                    }));
			christmasScenario.steps.add(new Step(528, 300,_t_ChristmasLevelNameRoot+"10_Big Christmas Tree"    ,new String[] {_t_ChristmasLevelNameRoot+"09_Star Flake"              }));
			christmasScenario.steps.add(new Step(528, 375,_t_ChristmasLevelNameRoot+"11_Sledge"                ,new String[] {_t_ChristmasLevelNameRoot+"10_Big Christmas Tree"      }));
			christmasScenario.steps.add(new Step(528, 450,_t_ChristmasLevelNameRoot+"12_Highlighted Star"      ,new String[] {_t_ChristmasLevelNameRoot+"11_Sledge"                  }));
			christmasScenario.steps.add(new Step(528, 525,_t_ChristmasLevelNameRoot+"13_Ring"                  ,new String[] {_t_ChristmasLevelNameRoot+"12_Highlighted Star"        }));
			christmasScenario.steps.add(new Step(440, 525,_t_ChristmasLevelNameRoot+"14_Candles"               ,new String[] {_t_ChristmasLevelNameRoot+"13_Ring"                    }));
			// Jump from x 440 to 264 on the bottom row after level 14, the second medal layout.
			christmasScenario.steps.add(new Step(264, 525,_t_ChristmasLevelNameRoot+"15_Funny balls"           ,new String[] {_t_ChristmasLevelNameRoot+"14_Candles"                 }));
			christmasScenario.steps.add(new Step(176, 525,_t_ChristmasLevelNameRoot+"16_Gifts"                 ,new String[] {_t_ChristmasLevelNameRoot+"15_Funny balls"             }));
			christmasScenario.steps.add(new Step(88 , 525,_t_ChristmasLevelNameRoot+"17_Two trees by night"    ,new String[] {_t_ChristmasLevelNameRoot+"16_Gifts"                   }));
			christmasScenario.steps.add(new Step(0  , 525,_t_ChristmasLevelNameRoot+"18_Parfums"               ,new String[] {_t_ChristmasLevelNameRoot+"17_Two trees by night"      }));
			christmasScenario.steps.add(new Step(0  , 450,_t_ChristmasLevelNameRoot+"19_Present Ring"          ,new String[] {_t_ChristmasLevelNameRoot+"18_Parfums"                 }));
			christmasScenario.steps.add(new Step(0  , 375,_t_ChristmasLevelNameRoot+"20_Socks"                 ,new String[] {_t_ChristmasLevelNameRoot+"19_Present Ring"            }));
			christmasScenario.steps.add(new Step(0  , 300,_t_ChristmasLevelNameRoot+"21_Cool Snowman"          ,new String[] {_t_ChristmasLevelNameRoot+"20_Socks"                   }));
			christmasScenario.steps.add(new Step(0  , 225,_t_ChristmasLevelNameRoot+"22_Le Noeud"              ,new String[] {_t_ChristmasLevelNameRoot+"21_Cool Snowman"            }));
			christmasScenario.steps.add(new Step(0  , 150,_t_ChristmasLevelNameRoot+"23_Cat foot"              ,new String[] {_t_ChristmasLevelNameRoot+"22_Le Noeud"                }));
			christmasScenario.steps.add(new Step(0  , 75 ,_t_ChristmasLevelNameRoot+"24_Snowflake2"           ,new String[] {_t_ChristmasLevelNameRoot+"23_Cat foot"                }));
			christmasScenario.steps.add(new Step(88 , 75 ,_t_ChristmasLevelNameRoot+"25_Horseshoe"            ,new String[] {_t_ChristmasLevelNameRoot+"24_Snowflake2"              }));
			christmasScenario.steps.add(new Step(176, 75 ,_t_ChristmasLevelNameRoot+"26_Music"                 ,new String[] {_t_ChristmasLevelNameRoot+"25_Horseshoe"               }));
			// Skips x 264 on row y 75 after level 26, the third medal layout.
			christmasScenario.steps.add(new Step(352, 75 ,_t_ChristmasLevelNameRoot+"27_The Chalet"            ,new String[] {_t_ChristmasLevelNameRoot+"26_Music"                   }));
			christmasScenario.steps.add(new Step(440, 75 ,_t_ChristmasLevelNameRoot+"28_Ice Wine"              ,new String[] {_t_ChristmasLevelNameRoot+"27_The Chalet"              }));
			christmasScenario.steps.add(new Step(440, 150,_t_ChristmasLevelNameRoot+"29_Merry"                 ,new String[] {_t_ChristmasLevelNameRoot+"28_Ice Wine"                }));
			christmasScenario.steps.add(new Step(440, 225,_t_ChristmasLevelNameRoot+"30_Temple Snow"           ,new String[] {_t_ChristmasLevelNameRoot+"29_Merry"                   }));
			christmasScenario.steps.add(new Step(440, 300,_t_ChristmasLevelNameRoot+"31_Sugar"                 ,new String[] {_t_ChristmasLevelNameRoot+"30_Temple Snow"             }));
			christmasScenario.steps.add(new Step(440, 375,_t_ChristmasLevelNameRoot+"32_Unhappy Balls"         ,new String[] {_t_ChristmasLevelNameRoot+"31_Sugar"                   }));
			christmasScenario.steps.add(new Step(440, 450,_t_ChristmasLevelNameRoot+"33_Happy Ball"            ,new String[] {_t_ChristmasLevelNameRoot+"32_Unhappy Balls"           }));
			christmasScenario.steps.add(new Step(352, 450,_t_ChristmasLevelNameRoot+"34_Snowflake1"            ,new String[] {_t_ChristmasLevelNameRoot+"33_Happy Ball"              }));
			christmasScenario.steps.add(new Step(264, 450,_t_ChristmasLevelNameRoot+"35_Champagne"             ,new String[] {_t_ChristmasLevelNameRoot+"34_Snowflake1"              }));
			christmasScenario.steps.add(new Step(176, 450,_t_ChristmasLevelNameRoot+"36_Happy Star"            ,new String[] {_t_ChristmasLevelNameRoot+"35_Champagne"               }));
			christmasScenario.steps.add(new Step(88 , 450,_t_ChristmasLevelNameRoot+"37_Love Balls"            ,new String[] {_t_ChristmasLevelNameRoot+"36_Happy Star"              }));
			christmasScenario.steps.add(new Step(88 , 375,_t_ChristmasLevelNameRoot+"38_Fireplace"             ,new String[] {_t_ChristmasLevelNameRoot+"37_Love Balls"              }));
			// Column 88 jumps from y 375 to 225 after level 38, the fourth medal layout.
			christmasScenario.steps.add(new Step(88 , 225,_t_ChristmasLevelNameRoot+"39_Dinde"                 ,new String[] {_t_ChristmasLevelNameRoot+"38_Fireplace"               }));
			christmasScenario.steps.add(new Step(88 , 150,_t_ChristmasLevelNameRoot+"40_Toque"                 ,new String[] {_t_ChristmasLevelNameRoot+"39_Dinde"                   }));
			christmasScenario.steps.add(new Step(176, 150,_t_ChristmasLevelNameRoot+"41_Book"                  ,new String[] {_t_ChristmasLevelNameRoot+"40_Toque"                   }));
			christmasScenario.steps.add(new Step(264, 150,_t_ChristmasLevelNameRoot+"42_Chair"                 ,new String[] {_t_ChristmasLevelNameRoot+"41_Book"                    }));
			christmasScenario.steps.add(new Step(352, 150,_t_ChristmasLevelNameRoot+"43_Glass"                 ,new String[] {_t_ChristmasLevelNameRoot+"42_Chair"                   }));
			christmasScenario.steps.add(new Step(352, 225,_t_ChristmasLevelNameRoot+"44_Ski"                   ,new String[] {_t_ChristmasLevelNameRoot+"43_Glass"                   }));
			christmasScenario.steps.add(new Step(352, 300,_t_ChristmasLevelNameRoot+"45_Swowflake 3"           ,new String[] {_t_ChristmasLevelNameRoot+"44_Ski"                     }));
			christmasScenario.steps.add(new Step(352, 375,_t_ChristmasLevelNameRoot+"46_Dec 25"                ,new String[] {_t_ChristmasLevelNameRoot+"45_Swowflake 3"             }));
			christmasScenario.steps.add(new Step(264, 375,_t_ChristmasLevelNameRoot+"47_Chocolate"             ,new String[] {_t_ChristmasLevelNameRoot+"46_Dec 25"                  }));
			christmasScenario.steps.add(new Step(176, 375,_t_ChristmasLevelNameRoot+"48_Thermometre"           ,new String[] {_t_ChristmasLevelNameRoot+"47_Chocolate"               }));
			christmasScenario.steps.add(new Step(176, 300,_t_ChristmasLevelNameRoot+"49_Happy"                 ,new String[] {_t_ChristmasLevelNameRoot+"48_Thermometre"             }));
			christmasScenario.steps.add(new Step(176, 225,_t_ChristmasLevelNameRoot+"50_Real Present"          ,new String[] {_t_ChristmasLevelNameRoot+"49_Happy"                   }));
		    
			// Christmas medals are levels 04, 14, 26, 38 and 50, matching the Asian and Future
			// numbering.
			christmasScenario.layoutDoneForMedal1=_t_ChristmasLevelNameRoot+"04_Entry";
			christmasScenario.layoutDoneForMedal2=_t_ChristmasLevelNameRoot+"14_Candles";
			christmasScenario.layoutDoneForMedal3=_t_ChristmasLevelNameRoot+"26_Music";
			christmasScenario.layoutDoneForMedal4=_t_ChristmasLevelNameRoot+"38_Fireplace";
			christmasScenario.layoutDoneForMedal5=_t_ChristmasLevelNameRoot+"50_Real Present";
		}
		return christmasScenario;		
	}

	/**
	 * Cached Wonderland scenario, null until getWonderLandScenario first runs.
	 */
	static GameScenario wonderlandScenario = null;
	public static GameScenario getWonderLandScenario() {
		if (wonderlandScenario==null) {
			// Title and Wonderland background; the state images are the shared ones.
			wonderlandScenario=new GameScenario("Wonderland", "data/choosegame/fondScenarioWonderLand.png", "data/choosegame/niveauAutorise.png", "data/choosegame/niveauInterdit.png","data/choosegame/niveauEffectue.png");
			// Wonderland names use the "_W" prefix; the first step has no parents.
			wonderlandScenario.steps.add(new Step(0	, 	0	,_t_WonderlandLevelNameRoot+"01_Pear"             				,new String[] {}));
		    wonderlandScenario.steps.add(new Step(88 , 	0	,_t_WonderlandLevelNameRoot+"02_Cherries"             			,new String[] {_t_WonderlandLevelNameRoot+"01_Pear"}));
		    wonderlandScenario.steps.add(new Step(176, 	0	,_t_WonderlandLevelNameRoot+"03_B"         						,new String[] {_t_WonderlandLevelNameRoot+"02_Cherries"}));
		    // Level 04 jumps from x 176 to 352 after the first medal layout, level 03.
		    wonderlandScenario.steps.add(new Step(352 , 	0	,_t_WonderlandLevelNameRoot+"04_Big Butterfly"   		,new String[] {_t_WonderlandLevelNameRoot+"03_B"}));
		    wonderlandScenario.steps.add(new Step(440 , 	0	,_t_WonderlandLevelNameRoot+"05_Meadow"  				,new String[] {_t_WonderlandLevelNameRoot+"04_Big Butterfly"}));
		    wonderlandScenario.steps.add(new Step(528 , 	0	,_t_WonderlandLevelNameRoot+"06_Fun"                 			,new String[] {_t_WonderlandLevelNameRoot+"05_Meadow"}));
		    wonderlandScenario.steps.add(new Step(528 , 	75	,_t_WonderlandLevelNameRoot+"07_Spots"                   		,new String[] {_t_WonderlandLevelNameRoot+"06_Fun"}));
		    wonderlandScenario.steps.add(new Step(528 , 	150	,_t_WonderlandLevelNameRoot+"08_Mushroom"                        	,new String[] {_t_WonderlandLevelNameRoot+"07_Spots"}));
		    wonderlandScenario.steps.add(new Step(528 , 	225	,_t_WonderlandLevelNameRoot+"09_Sun"            				,new String[] {_t_WonderlandLevelNameRoot+"08_Mushroom"}));
		    wonderlandScenario.steps.add(new Step(528 , 	300	,_t_WonderlandLevelNameRoot+"10_A"             					,new String[] {_t_WonderlandLevelNameRoot+"09_Sun"}));
		    wonderlandScenario.steps.add(new Step(528 , 	375	,_t_WonderlandLevelNameRoot+"11_Temple Butterfly"                ,new String[] {_t_WonderlandLevelNameRoot+"10_A"}));
		    wonderlandScenario.steps.add(new Step(528 , 	450	,_t_WonderlandLevelNameRoot+"12_Cloud"           				,new String[] {_t_WonderlandLevelNameRoot+"11_Temple Butterfly"}));
		    wonderlandScenario.steps.add(new Step(528 , 	525	,_t_WonderlandLevelNameRoot+"13_Kind Flower"            			,new String[] {_t_WonderlandLevelNameRoot+"12_Cloud"}));
		    wonderlandScenario.steps.add(new Step(440 , 	525	,_t_WonderlandLevelNameRoot+"14_Little Butterfly"          		,new String[] {_t_WonderlandLevelNameRoot+"13_Kind Flower"}));
		    wonderlandScenario.steps.add(new Step(352 , 	525	,_t_WonderlandLevelNameRoot+"15_Apple"                      	,new String[] {_t_WonderlandLevelNameRoot+"14_Little Butterfly"}));
		    // Level 16 jumps from x 352 to 176, leaving x 264 empty after the second medal layout,
		    // level 15.
		    wonderlandScenario.steps.add(new Step(176 , 	525	,_t_WonderlandLevelNameRoot+"16_Flowers"              			,new String[] {_t_WonderlandLevelNameRoot+"15_Apple"}));
		    wonderlandScenario.steps.add(new Step(88  , 	525	,_t_WonderlandLevelNameRoot+"17_Rainy Day"             			,new String[] {_t_WonderlandLevelNameRoot+"16_Flowers"}));
		    wonderlandScenario.steps.add(new Step(0  , 	525	,_t_WonderlandLevelNameRoot+"18_C"                    			,new String[] {_t_WonderlandLevelNameRoot+"17_Rainy Day"}));
		    wonderlandScenario.steps.add(new Step(0  , 	450	,_t_WonderlandLevelNameRoot+"19_Path"                    	,new String[] {_t_WonderlandLevelNameRoot+"18_C"}));
		    wonderlandScenario.steps.add(new Step(0  , 	375	,_t_WonderlandLevelNameRoot+"20_Smile"            				,new String[] {_t_WonderlandLevelNameRoot+"19_Path"}));
		    wonderlandScenario.steps.add(new Step(0  , 	300	,_t_WonderlandLevelNameRoot+"21_Heart"              				,new String[] {_t_WonderlandLevelNameRoot+"20_Smile"}));
		    wonderlandScenario.steps.add(new Step(0  , 	225	,_t_WonderlandLevelNameRoot+"22_D"                    			,new String[] {_t_WonderlandLevelNameRoot+"21_Heart"}));
		    wonderlandScenario.steps.add(new Step(0  , 	150	,_t_WonderlandLevelNameRoot+"23_A Bio World"                     ,new String[] {_t_WonderlandLevelNameRoot+"22_D"}));
		    wonderlandScenario.steps.add(new Step(0  , 	75	,_t_WonderlandLevelNameRoot+"24_Jumper"              				,new String[] {_t_WonderlandLevelNameRoot+"23_A Bio World"}));
		    wonderlandScenario.steps.add(new Step(88  , 	75	,_t_WonderlandLevelNameRoot+"25_Temple Wings"               		,new String[] {_t_WonderlandLevelNameRoot+"24_Jumper"}));
		    wonderlandScenario.steps.add(new Step(176 , 	75	,_t_WonderlandLevelNameRoot+"26_Snake"               			,new String[] {_t_WonderlandLevelNameRoot+"25_Temple Wings"}));
		    wonderlandScenario.steps.add(new Step(264 , 	75	,_t_WonderlandLevelNameRoot+"27_E"             					,new String[] {_t_WonderlandLevelNameRoot+"26_Snake"}));
		    // x jumps from 264 to 440 after level 27, the third medal layout.
		    wonderlandScenario.steps.add(new Step(440 , 	75	,_t_WonderlandLevelNameRoot+"28_Nice Mushroom"            		,new String[] {_t_WonderlandLevelNameRoot+"27_E"}));
		    wonderlandScenario.steps.add(new Step(440 , 	150	,_t_WonderlandLevelNameRoot+"29_Banana"               			,new String[] {_t_WonderlandLevelNameRoot+"28_Nice Mushroom"}));
		    wonderlandScenario.steps.add(new Step(440 , 	225	,_t_WonderlandLevelNameRoot+"30_Star"                 			,new String[] {_t_WonderlandLevelNameRoot+"29_Banana"}));
		    wonderlandScenario.steps.add(new Step(440 , 	300	,_t_WonderlandLevelNameRoot+"31_F"                  			,new String[] {_t_WonderlandLevelNameRoot+"30_Star"}));
		    wonderlandScenario.steps.add(new Step(440 , 	375	,_t_WonderlandLevelNameRoot+"32_Carnivore Plant"            ,new String[] {_t_WonderlandLevelNameRoot+"31_F"}));
		    wonderlandScenario.steps.add(new Step(440 , 	450	,_t_WonderlandLevelNameRoot+"33_Storm"             				,new String[] {_t_WonderlandLevelNameRoot+"32_Carnivore Plant"}));
		    wonderlandScenario.steps.add(new Step(352 , 	450	,_t_WonderlandLevelNameRoot+"34_Temple Fire"                	,new String[] {_t_WonderlandLevelNameRoot+"33_Storm"}));
		    wonderlandScenario.steps.add(new Step(264 , 	450	,_t_WonderlandLevelNameRoot+"35_Temple Straw"             		,new String[] {_t_WonderlandLevelNameRoot+"34_Temple Fire"}));
		    wonderlandScenario.steps.add(new Step(176 , 	450	,_t_WonderlandLevelNameRoot+"36_G"                    			,new String[] {_t_WonderlandLevelNameRoot+"35_Temple Straw"}));
		    wonderlandScenario.steps.add(new Step(88  , 	450	,_t_WonderlandLevelNameRoot+"37_Fraise"                  		,new String[] {_t_WonderlandLevelNameRoot+"36_G"}));
		    // From level 37, the fourth medal layout, the path moves from y 450 to 300 in column
		    // 88.
		    wonderlandScenario.steps.add(new Step(88  , 	300	,_t_WonderlandLevelNameRoot+"38_Tortue"             				,new String[] {_t_WonderlandLevelNameRoot+"37_Fraise"}));
		    wonderlandScenario.steps.add(new Step(88  , 	225	,_t_WonderlandLevelNameRoot+"39_Tuyaux"                    	,new String[] {_t_WonderlandLevelNameRoot+"38_Tortue"}));
		    wonderlandScenario.steps.add(new Step(88  , 	150	,_t_WonderlandLevelNameRoot+"40_Money"             				,new String[] {_t_WonderlandLevelNameRoot+"39_Tuyaux"}));
		    wonderlandScenario.steps.add(new Step(176 , 	150	,_t_WonderlandLevelNameRoot+"41_Tetris Elements"             	,new String[] {_t_WonderlandLevelNameRoot+"40_Money"}));
		    wonderlandScenario.steps.add(new Step(264 , 	150	,_t_WonderlandLevelNameRoot+"42_Love Tree"             			,new String[] {_t_WonderlandLevelNameRoot+"41_Tetris Elements"}));
		    wonderlandScenario.steps.add(new Step(352 , 	150	,_t_WonderlandLevelNameRoot+"43_H"                    			,new String[] {_t_WonderlandLevelNameRoot+"42_Love Tree"}));
		    wonderlandScenario.steps.add(new Step(352 , 	225	,_t_WonderlandLevelNameRoot+"44_Thank you"              			,new String[] {_t_WonderlandLevelNameRoot+"43_H"}));
		    wonderlandScenario.steps.add(new Step(352 , 	300	,_t_WonderlandLevelNameRoot+"45_Princess"             			,new String[] {_t_WonderlandLevelNameRoot+"44_Thank you"}));
		    wonderlandScenario.steps.add(new Step(352 , 	375	,_t_WonderlandLevelNameRoot+"46_Ladders"              			,new String[] {_t_WonderlandLevelNameRoot+"45_Princess"}));
		    wonderlandScenario.steps.add(new Step(264 , 	375	,_t_WonderlandLevelNameRoot+"47_Lemon"              			,new String[] {_t_WonderlandLevelNameRoot+"46_Ladders"}));
		    wonderlandScenario.steps.add(new Step(176 , 	375	,_t_WonderlandLevelNameRoot+"48_I"             					,new String[] {_t_WonderlandLevelNameRoot+"47_Lemon"}));
		    wonderlandScenario.steps.add(new Step(176 , 	300	,_t_WonderlandLevelNameRoot+"49_Boo"                 			,new String[] {_t_WonderlandLevelNameRoot+"48_I"}));
		    wonderlandScenario.steps.add(new Step(176 , 	225	,_t_WonderlandLevelNameRoot+"50_Temple Boxes"              		,new String[] {_t_WonderlandLevelNameRoot+"49_Boo"}));
		    
			// Wonderland medals are levels 03, 15, 27, 37 and 50.
			wonderlandScenario.layoutDoneForMedal1=_t_WonderlandLevelNameRoot+"03_B";
			wonderlandScenario.layoutDoneForMedal2=_t_WonderlandLevelNameRoot+"15_Apple";
			wonderlandScenario.layoutDoneForMedal3=_t_WonderlandLevelNameRoot+"27_E";
			wonderlandScenario.layoutDoneForMedal4=_t_WonderlandLevelNameRoot+"37_Fraise";
			wonderlandScenario.layoutDoneForMedal5=_t_WonderlandLevelNameRoot+"50_Temple Boxes";
		}
		return wonderlandScenario;		
	}
	
	/**
	 * Tells whether the step at p_stepIndex may be played. The result is true when every non-null
	 * parent name appears in p_doneLayouts, either as written or with each space replaced by an
	 * underscore. p_stepIndex must be from 0 to steps.size()-1, since steps.get throws outside
	 * that range. For example, Asian index 2 has parent "_A02_Temple Takapete": a done list
	 * holding "_A02_Temple_Takapete" makes it allowed, while an empty list does not.
	 */
	public boolean isLayoutAllowed(int p_stepIndex, ArrayList<String> p_doneLayouts) {
		// Starts as allowed, so an empty parents array, as on the first step of each scenario,
		// falls through the loop and returns true.
		boolean l_result=true;
		// parents is read straight from the step, so the array must not be null; every step built
		// here has one, possibly empty.
		String[] l_parents = steps.get(p_stepIndex).parents;
		int an=l_parents.length;
		for (int a=0; a<an; a++) {
			// Null entries are skipped, so a parents array holding only nulls counts the same as
			// having none.
			if (l_parents[a]!=null) {
				// A done layout may be stored with spaces replaced by underscores
				if (!p_doneLayouts.contains(l_parents[a]) && !p_doneLayouts.contains(l_parents[a].replace(" ", "_"))) {
					// One missing parent is enough to refuse the step, so the loop stops at the
					// first one.
					l_result=false;
					break;
				}
			}
		} // next a
		return l_result;
	}

	/**
	 * Lists the medal indices whose milestone layout is in p_doneLayouts, as written or with
	 * spaces turned into underscores, in ascending order from 0 to 4. Only the five medal names
	 * are checked, not the steps or their parents. For example, in the Easter scenario a done list
	 * holding "_E03_Chocolate_Bunny" and "_E28_Crown" gives [0, 2], and an empty done list gives
	 * an empty result.
	 */
	public ArrayList<Integer> getListOfMedals(ArrayList<String> p_doneLayouts) { 
		ArrayList<Integer> l_result = new ArrayList<Integer>();
		
		// Each check tries the name as written first, then its underscore form. A name without
		// spaces, such as "_E28_Crown", is simply looked up twice.
		if (p_doneLayouts.contains(layoutDoneForMedal1) || p_doneLayouts.contains(layoutDoneForMedal1.replace(" ", "_"))) l_result.add(0);
		if (p_doneLayouts.contains(layoutDoneForMedal2) || p_doneLayouts.contains(layoutDoneForMedal2.replace(" ", "_"))) l_result.add(1);
		if (p_doneLayouts.contains(layoutDoneForMedal3) || p_doneLayouts.contains(layoutDoneForMedal3.replace(" ", "_"))) l_result.add(2);
		if (p_doneLayouts.contains(layoutDoneForMedal4) || p_doneLayouts.contains(layoutDoneForMedal4.replace(" ", "_"))) l_result.add(3);
		// In every scenario here the fifth medal is level 50, so index 4 appears only when the
		// done list holds the final step of the chain.
		if (p_doneLayouts.contains(layoutDoneForMedal5) || p_doneLayouts.contains(layoutDoneForMedal5.replace(" ", "_"))) l_result.add(4);
		
		return l_result;
	}

	/**
	 * Both accessors return the shared static Rectangle itself, not a copy, so a caller that moves
	 * or resizes it changes the bounds every other caller sees.
	 */
	public static Rectangle getBackgroundBounds() {return backgroundBounds;}
	public static Rectangle getLayoutBounds() {return layoutBounds;}

	/**
	 * Sets only the title and the four image paths. steps is already an empty list from its field
	 * initializer, and the medal names stay null until the calling getter assigns them.
	 */
	private GameScenario(String p_title, String p_backgroundImagePath, String p_layoutsAllowedImagePath, String p_layoutsForbiddenImagePath, String p_layoutsDoneImagePath) {
		title=p_title;
		backgroundImage=p_backgroundImagePath;
		layoutsAllowedImagePath=p_layoutsAllowedImagePath;
		layoutsForbiddenImagePath=p_layoutsForbiddenImagePath;
		layoutsDoneImagePath=p_layoutsDoneImagePath;
	}
}
