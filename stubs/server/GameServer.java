// Stands in for the game server that hosts the engine: it configures WhenPigsFly2 from the game's settings,
// initialises it once, then prints calculate() or answers spin requests, one JSON EngineRequest a line.
package server;

import com.google.gson.Gson;
import com.h5g.math.EngineRequest;
import com.h5g.math.games.whenpigsfly2.WhenPigsFly2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class GameServer {
	public static WhenPigsFly2 createEngine() {
		WhenPigsFly2 engine = new Gson().fromJson(new InputStreamReader(
				GameServer.class.getResourceAsStream("/whenpigsfly2.json"), StandardCharsets.UTF_8), WhenPigsFly2.class);
		engine.initializeEngine();
		return engine;
	}

	public static void main(String[] args) throws IOException {
		WhenPigsFly2 engine = createEngine();
		if (args.length > 0 && args[0].equals("calculate")) {
			System.out.print(engine.calculate());
			return;
		}
		Gson gson = new Gson();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			System.out.println(gson.toJson(engine.doSpin(gson.fromJson(line, EngineRequest.class))));
		}
	}
}
