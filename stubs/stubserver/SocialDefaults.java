/*
 * Stand-in for what the social backend holds for every user (cannot be had): at start the server loads
 * stubs/stubserver/social-defaults.json and puts it into the social endpoints' own state: the top-level
 * interests (SocialOnboardingEndpoints), the dial codes the sign-in screens offer (SocialAuthEndpoints), the
 * countries and their cities, the users, and their communities with their posts (SocialEndpoints,
 * CommunityEndpoints), which the app's calls then read and change, and the documents shown by slug (SocialEndpoints).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class SocialDefaults {

    private SocialDefaults() {
    }

    static void register(StubServer s) {
        Path file = Paths.get("stubs/stubserver/social-defaults.json");
        if (!Files.isRegularFile(file)) return;
        JsonObject data;
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
        SocialOnboardingEndpoints onboarding = SocialOnboardingEndpoints.of(s);
        CommunityEndpoints community = CommunityEndpoints.of(s);
        Map<String, Integer> interests = new HashMap<>();
        for (JsonElement name : data.getAsJsonArray("interests")) {
            interests.put(name.getAsString(), onboarding.publishInterest(name.getAsString()));
        }
        for (JsonElement element : data.getAsJsonArray("dialCodes")) {
            JsonObject c = element.getAsJsonObject();
            SocialAuthEndpoints.of(s).publishCountry(c.get("countryCode").getAsString(), c.get("countryName").getAsString(),
                    c.get("dialCode").getAsString(), c.get("mask").getAsString());
        }
        for (JsonElement element : data.getAsJsonArray("countries")) {
            JsonObject country = element.getAsJsonObject();
            int id = country.get("id").getAsInt();
            community.addCountry(id, country.get("name").getAsString());
            for (JsonElement c : country.getAsJsonArray("cities")) {
                JsonObject city = c.getAsJsonObject();
                community.addCity(id, city.get("name").getAsString(), city.get("latitude").getAsDouble(), city.get("longitude").getAsDouble());
            }
        }
        Map<String, Integer> users = new HashMap<>();
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            String userName = user.get("userName").getAsString();
            users.put(userName, SocialEndpoints.of(s).signUp(user.get("fullName").getAsString(), userName).userId);
        }
        for (JsonElement element : data.getAsJsonArray("communities")) {
            JsonObject group = element.getAsJsonObject();
            int creator = users.get(group.get("creator").getAsString());
            int id = community.createGroup(creator, group.get("name").getAsString(), group.get("description").getAsString(),
                    false, interests.get(group.get("interest").getAsString()), null);
            for (JsonElement post : group.getAsJsonArray("posts")) community.addPost(creator, id, post.getAsString());
        }
        for (JsonElement element : data.getAsJsonArray("documents")) {
            JsonObject document = element.getAsJsonObject();
            SocialEndpoints.of(s).publishDocument(document.get("slug").getAsString(), document.get("title").getAsString(),
                    document.get("content").getAsString());
        }
    }
}
