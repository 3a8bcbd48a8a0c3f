package fonts;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import app.news.HomeActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.tcc.android.sampdorianews.R;

import app.model.EventRecord;
import app.model.LineUp;
import app.model.PlayerItem;
import app.models.BannerItem;
import app.models.ElementTarget;
import app.model.LegendItem;
import app.model.PlayerRecord;
import app.model.Record;
import app.module.GironeViewHolder;
import app.module.MatchViewHolder;
import app.player.holder.PlayerViewHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import util.AdViewHelper;

/**
 * The app's merged static view helpers (one class imported from several packages); these are the
 * match and line-up members.
 */
public class ModuleViewBinder {

    /** Starts the push services (Firebase) for the screens that use them. */
    public static void initialize(Context context) {
        // Initializes only while no Firebase app exists, so every screen can call this on each
        // creation without a second initialization.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context);
        }
    }

    /** The home screen starts the push services at its creation. */
    public static void bind(HomeActivity home) {
        initialize(home);
    }

    /**
     * The header and the row share MatchViewHolder, and a layout may lack the tournament view;
     * bindLineUp checks for that.
     */
    public static MatchViewHolder createLineUpViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new MatchViewHolder(inflater.inflate(R.layout.live_match_header, parent, false));
    }

    public static MatchViewHolder createMatchHolder(LayoutInflater inflater, ViewGroup parent) {
        return new MatchViewHolder(inflater.inflate(R.layout.live_match_row, parent, false));
    }

    /** A match: teams, score ("2 - 1"), tournament, and the live period and minute when known. */
    public static void bindLineUp(MatchViewHolder holder, LineUp lineUp) {
        // Missing teams get empty text rather than no call, so a recycled row never keeps the
        // previous match's names.
        holder.homeName.setText(lineUp.homeTeam != null ? (String) lineUp.homeTeam.name : "");
        holder.awayName.setText(lineUp.awayTeam != null ? (String) lineUp.awayTeam.name : "");
        // The two sums joined with " - ", e.g. 2 and 1 give "2 - 1".
        holder.score.setText(lineUp.computeFirstSum() + " - " + lineUp.computeSecondSum());
        if (holder.tournament != null) {
            holder.tournament.setText(lineUp.label != null ? lineUp.label : "");
        }
        // The kickoff time, e.g. "05/03 20:45", stays the status unless the first event is an
        // ElementTarget.
        String status = lineUp.formatDate("dd/MM HH:mm");
        // Only the first event is consulted for the live period and minute.
        if (lineUp.events.size() > 0 && lineUp.events.get(0) instanceof ElementTarget) {
            ElementTarget live = (ElementTarget) lineUp.events.get(0);
            status = statusOf(live, status);
        }
        holder.status.setText(status);
        loadShield(holder.homeShield, lineUp.homeTeam != null ? (String) lineUp.homeTeam.shield : null);
        loadShield(holder.awayShield, lineUp.awayTeam != null ? (String) lineUp.awayTeam.shield : null);
    }

    /** A live row of the home list. */
    public static void bindMatch(MatchViewHolder holder, Object data) {
        // data must be a BannerItem; any other row type throws a ClassCastException here.
        bindLineUp(holder, ((BannerItem) data).lineUp);
    }

    public static void bindPlayerItem(PlayerViewHolder holder, PlayerItem item) {
        // start fills the home side and end the away side; a null side clears its views.
        bindPlayer(holder.homeNumber, holder.homeName, item.start);
        bindPlayer(holder.awayNumber, holder.awayName, item.end);
    }

    public static GironeViewHolder createGironeHolder(LayoutInflater inflater, ViewGroup parent) {
        return new GironeViewHolder(inflater.inflate(R.layout.tccdb_girone_row, parent, false));
    }

    /**
     * A girone's table row: a standings team (its colour badge, the name with its penalty mark,
     * points, played, won, drawn, lost, goals), the column header (a record with no name), a
     * legend entry or a top scorer (the position only where it changes).
     */
    public static void bindGirone(GironeViewHolder holder, Object row) {
        android.content.res.Resources res = holder.itemView.getResources();
        // Seven slots for six views: the last is never shown. Legend rows keep every slot null, so
        // all stat columns are gone.
        String[] cells = new String[7];
        CharSequence name;
        String position = "";
        android.graphics.drawable.Drawable badge = null;
        // A nameless PlayerRecord is the column header; this test must come before the plain
        // PlayerRecord branch.
        if (row instanceof PlayerRecord && ((PlayerRecord) row).name == null) {
            name = res.getString(R.string.i18n_team);
            cells = new String[]{res.getString(R.string.i18n_points_short), res.getString(R.string.i18n_played_short),
                    res.getString(R.string.i18n_wins_short), res.getString(R.string.i18n_draws_short),
                    res.getString(R.string.i18n_losses_short), res.getString(R.string.i18n_goals_short), null};
        } else if (row instanceof PlayerRecord) {
            PlayerRecord team = (PlayerRecord) row;
            position = team.position;
            // The spanned name carries the penalty mark and wins over the plain name.
            name = team.spanned != null ? team.spanned : team.name;
            badge = team.badge;
            // Goals as "for:against", e.g. 45 scored and 30 conceded give "45:30".
            cells = new String[]{team.points, String.valueOf(team.played), String.valueOf(team.wins),
                    String.valueOf(team.draws), String.valueOf(team.losses), team.goalsFor + ":" + team.goalsAgainst, null};
        } else if (row instanceof LegendItem) {
            name = ((LegendItem) row).secondaryText;
            badge = ((LegendItem) row).background;
        } else {
            // Every other row is taken as a scorer; an unexpected type throws here.
            Record scorer = (Record) row;
            // enabled marks where the position changes; the other scorers show an empty position.
            position = scorer.enabled ? scorer.position : "";
            name = scorer.team != null ? scorer.name + " (" + scorer.team + ")" : scorer.name;
            // A scorer fills only the first column with its goals; the rest stay null and gone.
            cells[0] = scorer.goals;
        }
        holder.position.setText(position);
        holder.name.setText(name);
        holder.badge.setBackground(badge);
        // INVISIBLE rather than GONE keeps the badge's space, so names stay aligned.
        holder.badge.setVisibility(badge != null ? View.VISIBLE : View.INVISIBLE);
        android.widget.TextView[] views = {holder.points, holder.played, holder.wins, holder.draws, holder.losses, holder.goals};
        for (int i = 0; i < views.length; i++) {
            views[i].setText(cells[i]);
            views[i].setVisibility(cells[i] != null ? View.VISIBLE : View.GONE);
        }
    }

    /** "45'+2" while a minute is known, else the period, else the fallback. */
    public static String statusOf(ElementTarget live, String fallback) {
        if (!TextUtils.isEmpty(live.minute)) {
            String text = live.minute + "'";
            // An injury time of "0" is left out: "45" and "2" give "45'+2", "45" and "0" give
            // "45'".
            if (!TextUtils.isEmpty(live.injuryTime) && !"0".equals(live.injuryTime.trim())) {
                text += "+" + live.injuryTime.trim();
            }
            return text;
        }
        return !TextUtils.isEmpty(live.period) ? live.period : fallback;
    }

    private static void bindPlayer(android.widget.TextView number, android.widget.TextView name, EventRecord player) {
        // Each view is set even when the player or a field is missing, clearing text left by a
        // recycled row.
        number.setText(player != null && player.color != null ? player.color : "");
        name.setText(player != null && player.text != null ? player.text : "");
    }

    private static void loadShield(ImageView view, String url) {
        // Layouts without a shield view pass null and are skipped.
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // INVISIBLE keeps the shield's space so both team names stay in place.
            view.setVisibility(View.INVISIBLE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        Picasso.with(view.getContext()).load(url).into(view);
    }

    // --- push: the device's subscriptions on the push host (push branch) ---

    /** A push host call: url code, action, token; subscribe/unsubscribe add "&tags=". */
    public static final String PUSH_URL = "https://%s.push.v1.service.example/?action=%s&token=%s";

    /** The tags the token is subscribed to (the server answers them comma-separated). */
    public static ArrayList<String> getSubscriptions(Context context, String urlCode, String token) throws IOException {
        ArrayList<String> tags = new ArrayList<>();
        // Entries are trimmed and blanks dropped: an empty answer gives no tags, "a, b," gives [a,
        // b].
        for (String tag : readPush(String.format(PUSH_URL, urlCode, "subscriptions", encode(token))).split(",")) {
            if (!tag.trim().isEmpty()) {
                tags.add(tag.trim());
            }
        }
        return tags;
    }

    /** action "subscribe" or "unsubscribe" for the comma-separated tags; true when the server answers OK. */
    public static boolean updateSubscription(Context context, String urlCode, String action, String token, String tags) {
        try {
            // Token and tags are both encoded, so commas between tags travel as %2C. Any
            // IOException counts as a failed update.
            return readPush(String.format(PUSH_URL, urlCode, action, encode(token)) + "&tags=" + encode(tags)).trim().equals("OK");
        } catch (IOException e) {
            return false;
        }
    }

    public static String encode(String value) {
        // Spaces become "+" and reserved characters percent escapes, which keeps token and tags
        // inside their query parameters.
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    public static String readPush(String url) throws IOException {
        // try-with-resources closes the stream on both success and failure.
        try (InputStream in = AdViewHelper.openStream(new URL(url))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
    // --- end push ---
}
