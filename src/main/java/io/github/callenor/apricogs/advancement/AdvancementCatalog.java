/*
 * Builds the fixed list of advancement definitions as Entry records. Each record holds a parent
 * id, an icon item id, a frame, title and description text, and a map of named JSON criteria.
 * all() fills the shared static list on its first call by running build(). build() calls one
 * method per tab, and each appends entries in a set order through the add overloads. Criteria come
 * from three small builders. tick() serves the roots, while events() and made() wrap each key in
 * an apricogs:event trigger and name the criterion after that key.
 */
package io.github.callenor.apricogs.advancement;

import com.google.gson.JsonObject;

import io.github.callenor.apricogs.registry.ModFluids;
import io.github.callenor.apricogs.registry.ModItems;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.neoforged.neoforge.registries.DeferredItem;

/**
 * Every advancement the mod ships.
 *
 * The trigger is always {@code apricogs:event} with a {@code key} condition,
 * except the roots, which complete on a bare {@code minecraft:tick}.
 */
public final class AdvancementCatalog {

	/** Vanilla accepts exactly three frame styles, nothing finer. */
	public enum Frame { TASK, GOAL, CHALLENGE }

	/**
	 * One advancement.
	 *
	 * {@code any} marks an entry where one criterion is enough; {@code mod} is
	 * the mod id the entry needs, or {@code null}.
	 */
	public record Entry(String id, String parent, String icon, Frame frame, String title, String description, Map<String, JsonObject> criteria, boolean any, String mod) {}

	/**
	 * Append-only store for every Entry in creation order. Only add writes to it, and all() checks
	 * whether it is empty to decide if build still has to run.
	 */
	private static final List<Entry> ALL = new ArrayList<>();

	/**
	 * Mod id passed as the mod field of each entry in the mega tab.
	 */
	private static final String MEGA = "mega_showdown";

	/**
	 * Not instantiable; everything is reached through the static all().
	 */
	private AdvancementCatalog() {}

	/**
	 * Builds the catalog only on the first call, while ALL is still empty, and returns an
	 * unmodifiable List.copyOf snapshot so callers cannot add or remove entries. Later calls skip
	 * build because the list is no longer empty. The Entry records themselves are handed out as
	 * they are, not copied.
	 */
	public static List<Entry> all() {
		if (ALL.isEmpty())
			build();
		return List.copyOf(ALL);
	}

	/**
	 * The root is added first and the tabs follow in this order, so the list order follows these
	 * calls. Entries name their parent only by id, and nothing here checks that the parent exists.
	 */
	private static void build() {
		// Like mega_root, the root has a single tick criterion instead of an event key.
		add("root", null, "apricogs:ultra_ball_stencil", Frame.TASK, "Apricogs", "Where Create meets Cobblemon.", Map.of("start", tick()));

		balls();
		liquids();
		candy();
		machines();
		origin();
		food();
		mega();
	}

	private static void balls() {
		// Both keys become criteria and any is true, so a bottom or a lid alone completes this
		// entry.
		add("ball_part", "root", id(ModItems.BOTTOMS.get("iron")), Frame.TASK, "Are You More Top or Bottom?", "Make a ball bottom or a ball lid.", events("made_any:bottom", "made_any:lid"), true);
		add("plate", "ball_part", id(ModItems.PLATES.get("tumblestone")), Frame.TASK, "Plate Tectonics", "Cut a plate out of a tumblestone.", events("made_any:plate"));
		add("modern_mechanism", "ball_part", id(ModItems.MODERN_MECHANISM), Frame.TASK, "He Was Able to Build This in a Cave!", "Build a modern mechanism.", events("made:" + id(ModItems.MODERN_MECHANISM)));
		add("armed_shell", "modern_mechanism", id(ModItems.ARMED_SHELLS.get("iron")), Frame.TASK, "Some Assembly Required", "Close a bottom, a lid and a mechanism into an armed shell.", events("made_any:armed_shell"));
		add("first_ball", "armed_shell", "cobblemon:poke_ball", Frame.TASK, "Gotta Catch 'Em All", "Finish a Poke Ball on a Create assembly line.", events("made_any:ball"));
		add("palworld", "first_ball", "create:potato_cannon", Frame.GOAL, "Palworld ?", "Hold a potato cannon enchanted with Pokeshot.", events("pokeshot_cannon"));
		add("pokeshot_jet", "palworld", "cobblemon:ancient_jet_ball", Frame.GOAL, "Gotta Go Fast", "Shoot an Ancient Jet Ball from a potato cannon with Pokeshot.", events("pokeshot_jet"));
		add("master_ball", "first_ball", "cobblemon:master_ball", Frame.GOAL, "One Ball to Rule Them All", "Build a Master Ball.", events("made:cobblemon:master_ball"));
		add("ancient_ball", "plate", "cobblemon:ancient_poke_ball", Frame.GOAL, "Raiders of the Lost Ball", "Build an ancient ball with a tumblestone lid.", events("made_any:ancient_ball"));
		add("cherish_ball", "master_ball", "cobblemon:cherish_ball", Frame.GOAL, "Love Actually", "Build a Cherish Ball.", events("made:cobblemon:cherish_ball"));
		add("origin_ball", "cherish_ball", "cobblemon:ancient_origin_ball", Frame.CHALLENGE, "Full Circle", "Build the Ancient Origin Ball.", events("made:cobblemon:ancient_origin_ball"));
		add("paint", "first_ball", "apricogs:red_aprijuice_bucket", Frame.TASK, "Paint It Black", "Paint a lid or a ball with aprijuice.", events("recipe_any:paint"));
		add("wash_apricorn", "ball_part", "cobblemon:red_apricorn", Frame.TASK, "Squeaky Clean", "Wash an apricorn in a fan of water.", events("recipe:apricogs:apricorn_washing"));
		add("wash_ball", "first_ball", "minecraft:water_bucket", Frame.TASK, "Rinse and Repeat", "Wash a ball to take it back a stage.", events("recipe_any:wash_ball"));
		add("saw_ball", "first_ball", "create:mechanical_saw", Frame.TASK, "Ctrl+Z", "Take a ball apart with a saw.", events("recipe_any:saw_ball"));
		add("stencil_broken", "first_ball", id(ModItems.STENCILS.get("ultra")), Frame.TASK, "Wear and Tear", "Use a stencil until it breaks.", events("stencil_broken"));

		// Each all_* entry gets one criterion per id from AdvancementKeys through made. For
		// example, an id cobblemon:master_ball gives the criterion made_cobblemon_master_ball.
		add("all_bottoms", "ball_part", id(ModItems.BOTTOMS.get("netherite")), Frame.GOAL, "Bottoms Up!", "Make every ball bottom.", made(AdvancementKeys.bottoms()));
		add("all_lids", "all_bottoms", id(ModItems.BALL_LID), Frame.GOAL, "Top of the World", "Make every ball lid, colored and ancient ones too.", made(AdvancementKeys.lids()));
		add("all_mechanisms", "modern_mechanism", id(ModItems.ANCIENT_MECHANISM), Frame.GOAL, "Inspector Gadget", "Make both mechanisms.", made(AdvancementKeys.mechanisms()));
		// Its parent all_balls is added on the next line, so here a child comes before its parent
		// in the list.
		add("all_stencils", "all_balls", id(ModItems.STENCILS.get("master")), Frame.GOAL, "Paint by Numbers", "Make every stencil.", made(AdvancementKeys.stencils()));
		add("all_balls", "first_ball", "cobblemon:beast_ball", Frame.CHALLENGE, "Gotta Make 'Em All", "Build every ball.", made(AdvancementKeys.balls()));

		// Merges six collections into one ordered map. An id found in two collections yields the
		// same criterion name, so it appears once: it keeps the position of its first insertion
		// but holds the later JsonObject.
		Map<String, JsonObject> everything = new LinkedHashMap<>();
		everything.putAll(made(AdvancementKeys.bottoms()));
		everything.putAll(made(AdvancementKeys.lids()));
		everything.putAll(made(AdvancementKeys.mechanisms()));
		everything.putAll(made(AdvancementKeys.stencils()));
		everything.putAll(made(AdvancementKeys.balls()));
		everything.putAll(made(AdvancementKeys.aprijuiceLiquids()));
		add("everything", "all_stencils", "cobblemon:master_ball", Frame.CHALLENGE, "The Whole Nine Yards", "Make every stencil, lid, bottom, mechanism, ball and aprijuice color.", everything);
	}

	/**
	 * The remedy entry under root leads to the potion chain and to the vitamin and status heal
	 * pairs. The aprijuice, berry juice and all_liquids entries hang off root or aprijuice_liquid
	 * instead.
	 */
	private static void liquids() {
		add("remedy", "root", "cobblemon:medicinal_brew", Frame.TASK, "Doctor's Orders", "Make the liquid of the Medicinal Brew, the remedy.", events("made:apricogs:liquid_medicinal_brew"));

		// Each row holds id, parent, icon, title and display name. Every row's parent is the
		// previous row's id, which chains remedy down to max_potion.
		String[][] potions = {
				{ "potion", "remedy", "cobblemon:potion", "First Aid", "Potion" },
				{ "super_potion", "potion", "cobblemon:super_potion", "Better Than Before", "Super Potion" },
				{ "hyper_potion", "super_potion", "cobblemon:hyper_potion", "Hyper Healing", "Hyper Potion" },
				{ "max_potion", "hyper_potion", "cobblemon:max_potion", "Maximum Effort", "Max Potion" }
		};
		// The event key and description are derived from the row. For example, super_potion gives
		// made:apricogs:liquid_super_potion and "Make the Super Potion liquid.".
		for (String[] p : potions)
			add(p[0], p[1], p[2], Frame.TASK, p[3], "Make the " + p[4] + " liquid.", events("made:apricogs:liquid_" + p[0]));
		// Kept outside the table because its parent is the table's last row, max_potion, and
		// all_potions then hangs off it.
		add("full_restore", "max_potion", "cobblemon:full_restore", Frame.TASK, "Phoenix Down", "Make the Full Restore liquid.", events("made:apricogs:liquid_full_restore"));
		add("all_potions", "full_restore", "cobblemon:max_elixir", Frame.GOAL, "Apothecary", "Make every potion, ether, elixir and status heal liquid.", made(AdvancementKeys.potionLiquids()));

		// vitamin and all_vitamins share the same criteria from vitaminLiquids and differ only in
		// any. It is true here, so one vitamin liquid is enough, while the next entry needs every
		// one.
		add("vitamin", "remedy", "cobblemon:iron", Frame.TASK, "Daily Dose", "Make a vitamin liquid.", made(AdvancementKeys.vitaminLiquids()), true);
		add("all_vitamins", "vitamin", "cobblemon:protein", Frame.GOAL, "I Yam What I Yam", "Make every vitamin liquid.", made(AdvancementKeys.vitaminLiquids()));

		// Same any and all pairing as the vitamins, here for status heals, and again below for
		// aprijuice.
		add("status_heal", "remedy", "cobblemon:antidote", Frame.TASK, "Clean Bill of Health", "Make a status heal liquid.", made(AdvancementKeys.statusHealLiquids()), true);
		add("all_status_heals", "status_heal", "cobblemon:full_heal", Frame.GOAL, "Fully Immune", "Make every status heal liquid.", made(AdvancementKeys.statusHealLiquids()));

		add("aprijuice_liquid", "root", "apricogs:red_aprijuice_bucket", Frame.TASK, "Squeeze the Day", "Make an aprijuice liquid of any color.", made(AdvancementKeys.aprijuiceLiquids()), true);
		add("all_aprijuice", "aprijuice_liquid", "apricogs:blue_aprijuice_bucket", Frame.GOAL, "Taste the Rainbow", "Make the aprijuice of every color.", made(AdvancementKeys.aprijuiceLiquids()));
		add("berry_juice", "root", "cobblemon:oran_berry", Frame.TASK, "Fruit Ninja", "Make berry juice.", events("made:apricogs:berry_juice"));
		add("all_liquids", "all_aprijuice", "minecraft:water_bucket", Frame.CHALLENGE, "Waterworld", "Make every liquid of the mod.", made(AdvancementKeys.allLiquids()));
	}

	/**
	 * Candy tab rooted at molten_candy. The blaze enchanter and blaze forger entries are the only
	 * ones outside the mega tab that carry a mod id, passed through the mod-only add overload.
	 */
	private static void candy() {
		// The bucket's registry id serves only as the icon; the event key of molten_candy is
		// written out separately.
		String bucket = id(ModFluids.MOLTEN_RARE_CANDY.bucket());
		add("molten_candy", "root", bucket, Frame.TASK, "Pure Imagination", "Make molten exp. candy.", events("made:apricogs:molten_rare_candy"));

		add("superheated", "molten_candy", "create:blaze_burner", Frame.GOAL, "It's Over 9000!", "Superheat a blaze burner with molten exp. candy.", events("burner_superheated"));
		add("candy_wheel", "molten_candy", "create:water_wheel", Frame.TASK, "Slow and Steady", "Make a water wheel turn in molten exp. candy.", events("candy_wheel"));
		add("burner_enchanter", "superheated", "create_enchantment_industry:blaze_enchanter", Frame.TASK, "Sweet Enchantment", "Feed a blaze enchanter with a bucket of molten exp. candy.", events("burner_enchanter"), "create_enchantment_industry");
		add("burner_forger", "superheated", "create_enchantment_industry:blaze_forger", Frame.TASK, "Forged in Sugar", "Feed a blaze forger with a bucket of molten exp. candy.", events("burner_forger"), "create_enchantment_industry");
		add("candy_swim", "molten_candy", "minecraft:leather_boots", Frame.TASK, "Sink or Swim", "Try to swim in molten exp. candy.", events("candy_swim"));
		add("crystallise", "molten_candy", "cobblemon:tumblestone", Frame.TASK, "Rock Candy", "Crystallise a tumblestone with molten exp. candy, with a spout or a fan.", events("recipe_any:crystallise"));
		add("sugar_rush", "molten_candy", "cobblemon:exp_candy_xl", Frame.TASK, "Sugar Rush", "Make an XL exp. candy.", events("made:cobblemon:exp_candy_xl"));

		String block = id(ModItems.EXP_CANDY_BLOCK);
		add("candy_block", "molten_candy", block, Frame.TASK, "Let It Go", "Cool a source of molten exp. candy with water.", events("formed:exp_candy_block"));
		add("candy_crush", "candy_block", "create:crushing_wheel", Frame.TASK, "Candy Crush", "Crush any block of exp. candy.", events("recipe_any:crush_candy_block"));

		// The glass item id is the icon of candy_glass and of its two direct children, glass_silk
		// and glass_step.
		String glass = id(ModItems.CANDY_BLOCK_ITEMS.get("exp_candy_glass"));
		add("candy_glass", "candy_block", glass, Frame.TASK, "Glass Half Full", "Let flowing molten exp. candy meet water.", events("formed:exp_candy_glass"));
		add("glass_silk", "candy_glass", glass, Frame.GOAL, "Through the Looking-Glass", "Mine Exp. Candy glass with silk touch.", events("glass_silk"));
		add("glass_step", "candy_glass", glass, Frame.TASK, "Walking on Thin Ice", "Step on Exp. Candy glass.", events("glass_step"));
		add("glass_light", "glass_step", "minecraft:feather", Frame.CHALLENGE, "Floating on Air", "Step on Exp. Candy glass wearing the Curse of Light Weight.", events("glass_light"));
		add("glass_death", "glass_step", "minecraft:skeleton_skull", Frame.CHALLENGE, "Darwin Award", "Die after Exp. Candy glass broke under you.", events("glass_death"));
		add("glass_kill", "glass_step", "minecraft:iron_sword", Frame.GOAL, "Home Alone", "Kill something with an Exp. Candy glass trap.", events("glass_kill"));
	}

	/**
	 * Tab for Create machines working with Cobblemon blocks. deployer_catch sits here, but its
	 * parent first_ball comes from the balls tab, which build runs earlier.
	 */
	private static void machines() {
		add("arm_tm_machine", "root", "cobblemon:tm_machine", Frame.TASK, "Press Start", "Let a mechanical arm load or unload a TM machine.", events("arm_tm_machine"));
		add("arm_tm_monitor", "arm_tm_machine", "cobblemon:data_monitor", Frame.GOAL, "Data Transfer", "Let a mechanical arm put a TM into a data monitor.", events("tm_in_monitor"));
		add("arm_disc_shelf", "arm_tm_machine", "cobblemon:disc_shelf", Frame.TASK, "Side A, Side B", "Let a mechanical arm load or unload a disc shelf.", events("arm_disc_shelf"));

		add("fossil", "root", "cobblemon:jaw_fossil", Frame.TASK, "Fossil Fuel", "Find a fossil while washing gravel, sand or soul sand.", events("made_any:fossil"));
		add("deployer_catch", "first_ball", "create:deployer", Frame.CHALLENGE, "Hands-Free Catching", "Catch a Pokemon with a Poke Ball thrown by a deployer.", events("deployer_catch"));
		add("deployer_fossil", "fossil", "cobblemon:restoration_tank", Frame.CHALLENGE, "Automated Resurrection", "Let a deployer interact with a fossil analyzer or a restoration tank.", events("deployer_fossil"));
		add("berry_harvest", "root", "cobblemon:oran_berry", Frame.TASK, "Don't Break the Bush", "Let a harvester pick a Cobblemon crop without breaking the plant.", events("berry_harvest"));
	}

	/**
	 * A linear chain from ore to ingot, then three siblings under origin_ingot.
	 */
	private static void origin() {
		add("origin_ore", "root", "apricogs:origin_ore", Frame.TASK, "Seeing Red", "Mine an origin ore.", events("origin_ore_mined"));
		add("origin_ingot", "origin_ore", "apricogs:origin_ingot", Frame.TASK, "Origin Story", "Make an origin ingot.", events("made:apricogs:origin_ingot"));
		add("origin_trim", "origin_ingot", "minecraft:netherite_chestplate", Frame.CHALLENGE, "Dressed in Red", "Wear armor with an origin trim.", events("origin_trim"));
		add("origin_beacon", "origin_ingot", "minecraft:beacon", Frame.GOAL, "Beacon of Origin", "Pay for a beacon effect with an origin ingot.", events("origin_beacon"));
		add("origin_gholdengo", "origin_ingot", "apricogs:origin_shard", Frame.CHALLENGE, "Gold Rush, Red Rush", "Evolve a Gimmighoul into a Gholdengo coated in origin: 999 coins, 255 netherite and 255 origin shards.", events("origin_gholdengo"));
	}

	/**
	 * aprijuice and snack sit directly under root; bait and cake hang off snack.
	 */
	private static void food() {
		add("aprijuice", "root", "cobblemon:aprijuice_red", Frame.TASK, "Drink Me", "Make an aprijuice in a basin.", events("made_any:aprijuice"));
		add("snack", "root", "cobblemon:poke_snack", Frame.TASK, "Second Breakfast", "Make a Poke Snack in a basin.", events("made:cobblemon:poke_snack"));
		add("bait", "snack", "cobblemon:poke_bait", Frame.TASK, "We're Gonna Need a Bigger Bait", "Make a Poke Bait in a basin.", events("made:cobblemon:poke_bait"));
		add("cake", "snack", "cobblemon:poke_cake", Frame.TASK, "The Cake Is a Lie", "Make a Poke Cake in a basin.", events("made:cobblemon:poke_cake"));
	}

	/**
	 * mega_root mirrors the root with a tick criterion and parent root, but uses a GOAL frame.
	 * Each entry passes any false explicitly so it can reach the full overload that also takes
	 * mod.
	 */
	private static void mega() {
		// Every entry of this tab is tied to Mega Showdown through its mod id.
		add("mega_root", "root", "mega_showdown:mega_stone", Frame.GOAL, "Mega Showdown Compatibility", "Where the stones meet the assembly line.", Map.of("start", tick()), false, MEGA);
		add("tera_shard", "mega_root", "mega_showdown:tera_orb", Frame.TASK, "Shards of Narsil", "Make a tera shard.", events("made_any:tera_shard"), false, MEGA);
		add("stellar_shard", "tera_shard", "mega_showdown:stellar_tera_shard", Frame.CHALLENGE, "Clone Wars", "Duplicate a nether star with a saw and get stellar tera shards.", events("made:mega_showdown:stellar_tera_shard"), false, MEGA);
		add("blank_mega_stone", "mega_root", "mega_showdown:mega_stone", Frame.TASK, "Blank Space", "Sand a mega stone to wipe it blank.", events("recipe:apricogs:mega_stone_blanked"), false, MEGA);
		add("keystone", "mega_root", "mega_showdown:keystone", Frame.TASK, "Are You the Keymaster?", "Build a keystone on an assembly line.", events("made:mega_showdown:keystone"), false, MEGA);
		add("z_crystal", "mega_root", "mega_showdown:pikanium_z", Frame.TASK, "Zed's Dead, Baby", "Make a Z crystal on an assembly line.", events("made_any:z_crystal"), false, MEGA);
		// Two criteria with any false, so both the dark and the light stone must be made.
		add("sparkling", "mega_root", "mega_showdown:sparkling_stone_light", Frame.GOAL, "Balance in the Force", "Make a dark and a light sparkling stone.", events("made:mega_showdown:sparkling_stone_dark", "made:mega_showdown:sparkling_stone_light"), false, MEGA);
	}

	/**
	 * The three shorter overloads fill in defaults, any false and mod null unless given, and
	 * forward to the full version below.
	 */
	private static void add(String id, String parent, String icon, Frame frame, String title, String description, Map<String, JsonObject> criteria) {
		add(id, parent, icon, frame, title, description, criteria, false, null);
	}

	private static void add(String id, String parent, String icon, Frame frame, String title, String description, Map<String, JsonObject> criteria, boolean any) {
		add(id, parent, icon, frame, title, description, criteria, any, null);
	}

	private static void add(String id, String parent, String icon, Frame frame, String title, String description, Map<String, JsonObject> criteria, String mod) {
		add(id, parent, icon, frame, title, description, criteria, false, mod);
	}

	/**
	 * Copies the criteria into a new LinkedHashMap, keeping the caller's order, so the entry does
	 * not hold the caller's map or a Map.of instance. The JsonObject values are still the same
	 * instances.
	 */
	private static void add(String id, String parent, String icon, Frame frame, String title, String description, Map<String, JsonObject> criteria, boolean any, String mod) {
		ALL.add(new Entry(id, parent, icon, frame, title, description, new LinkedHashMap<>(criteria), any, mod));
	}

	/**
	 * Turns a registered item into its namespace:path id string, the form used for icons and made:
	 * keys.
	 */
	private static String id(DeferredItem<?> item) {
		return item.getId().toString();
	}

	/**
	 * Criterion with only a trigger and no conditions, used by both root entries.
	 */
	private static JsonObject tick() {
		JsonObject c = new JsonObject();
		c.addProperty("trigger", "minecraft:tick");
		return c;
	}

	/**
	 * Makes one criterion per key, named by name(key). A key repeated in one call collapses into a
	 * single criterion, and with no keys the map is empty.
	 */
	private static Map<String, JsonObject> events(String... keys) {
		Map<String, JsonObject> out = new LinkedHashMap<>();
		for (String key : keys)
			out.put(name(key), event(key));
		return out;
	}

	/**
	 * Works like events but prefixes each id with made:. For example, apricogs:origin_ingot gives
	 * criterion made_apricogs_origin_ingot with key made:apricogs:origin_ingot. The order follows
	 * the collection's own iteration order.
	 */
	private static Map<String, JsonObject> made(Collection<String> ids) {
		Map<String, JsonObject> out = new LinkedHashMap<>();
		for (String id : ids)
			out.put(name("made:" + id), event("made:" + id));
		return out;
	}

	/**
	 * Criterion names replace every colon with an underscore, so made_any:bottom becomes
	 * made_any_bottom. Two keys that differ only by a colon versus an underscore would share one
	 * name.
	 */
	private static String name(String key) {
		return key.replace(':', '_');
	}

	/**
	 * Builds an object whose trigger is apricogs:event and whose conditions hold the key exactly
	 * as given, colons included.
	 */
	private static JsonObject event(String key) {
		JsonObject conditions = new JsonObject();
		conditions.addProperty("key", key);
		JsonObject c = new JsonObject();
		c.addProperty("trigger", "apricogs:event");
		c.add("conditions", conditions);
		return c;
	}
}
