/*
 * Holds a fixed catalog of job search keywords for each site and hands out one site's list on
 * request. Each SearchKeyword pairs an id made of the site key plus a zero-based position, an
 * integer code, a query string of double-quoted phrases joined by " OR ", and a role label. The
 * same integer recurs across sites with the same role, as 2131951977 does with "drivers" under ar,
 * au and us. The whole table is built when a KeywordCatalog is constructed and is never changed
 * afterwards, so calls need no particular order. queriesFor looks up the site key in that table
 * and returns an empty list for any key that has no entry.
 */
package jobs.search

import model.SearchKeyword

/**
 * Curated job search keywords for each supported site, keyed by siteId.
 */
class KeywordCatalog {

    /**
     * The table is keyed by site strings such as "ar", "us" or "jse-sg", and each key maps to its
     * own list, from five entries for mx up to eleven for sg. With mapOf, a repeated key keeps
     * only the last pair, so a new key must not reuse an existing one. When a query is split
     * across lines, each piece must end with " OR " before the next quoted phrase, or the phrases
     * run together into one term. The "jse-sg" list repeats the "sg" queries and roles, with only
     * the id prefix changed.
     */
    private val queriesBySite: Map<String, List<SearchKeyword>> = mapOf(

        "ar" to listOf(
            SearchKeyword("ar0", 2131951977,
                query = "\"service delivery manager\" OR \"bachero y delivery\" " +
                        "OR \"delivery manager\" OR \"delivery\" " +
                        "OR \"delivery con moto o bicicleta\" OR \"delivery con moto\"",
                role = "drivers"),
            SearchKeyword("ar1", 2131951981,
                query = "\"barista\" OR \"camarera barista cafeteria\" " +
                        "OR \"barista cafetero\" OR \"buscamos barista y jefe de baristas\" " +
                        "OR \"barista cafe de especialidad\"",
                role = "hospitality_barista"),
            SearchKeyword("ar2", 2131951982,
                query = "\"bartender\" OR \"barman\" OR \"camareras y bartender\" " +
                        "OR \"se buscar bartender ya\" OR \"bartenders con experiencia\" " +
                        "OR \"camareros y bartender\"",
                role = "hospitality_bartending"),
            SearchKeyword("ar3", 2131951983,
                query = "\"deli baker\" OR \"chef ejecutivo\" OR \"prep cook\" " +
                        "OR \"chef de partie\" OR \"executive chef\" OR \"pastry chef assistant\" OR \"chef\"",
                role = "hospitality_chef_and_cooks"),
            SearchKeyword("ar4", 2131951984,
                query = "\"developer sql server\" OR \"server\" OR \"dba sql server\" " +
                        "OR \"desarrollador sql server\" OR \"administrador dba sql server\"",
                role = "hospitality_front_of_house"),
            SearchKeyword("ar5", 2131951987,
                query = "\"salesforce administrator\" OR \"receptionist\" OR \"project administrator\" " +
                        "OR \"database administrator\" OR \"system administrator\"",
                role = "office_and_admin"),
            SearchKeyword("ar6", 2131951988,
                query = "\"sales representative\" OR \"customer service representative\" " +
                        "OR \"cashier\" OR \"customer service\" OR \"customer service officer\"",
                role = "retail_customer_service_and_sales"),
            SearchKeyword("ar7", 2131951985,
                query = "\"sin experiencia\" OR \"nivel básico\" OR \"aprendiz\" " +
                        "OR \"principiante\" OR \"practicante\" OR \"sin estudios\" " +
                        "OR \"no experience\" OR \"without experience\"",
                role = "no_experience")
        ),

        "au" to listOf(
            SearchKeyword("au0", 2131951973,
                query = "\"cleaner\" OR \"commercial cleaner\" OR \"cleaners\" OR \"domestic cleaners\" OR \"domestic cleaner\" OR \"office cleaner\" OR \"residential cleaner\"",
                role = "cleaning_services"),
            SearchKeyword("au1", 2131951975,
                query = "\"general labourer\" OR \"farm hand\" OR \"general labourers\" OR " +
                        "\"dairy farm hand\" OR \"bakery laborer\" OR " +
                        "\"factory laborers\" OR \"general laborers\"",
                role = "construction_and_labour"),
            SearchKeyword("au2", 2131951977,
                query = "\"delivery driver\" OR \"pizza delivery driver\" OR \"courier driver\" OR \"delivery drivers\" OR \"courier\" OR \"owner driver\" OR \"woolworths delivery driver\"",
                role = "drivers"),
            SearchKeyword("au3", 2131951979,
                query = "\"pick packer\" OR \"pick packers\" OR \"warehouse pick packer\" OR \"pick packers and general labourers\" OR \"pick packer job\"",
                role = "factory_and_warehouse"),
            SearchKeyword("au4", 2131951980,
                query = "\"kitchen hand\" OR \"sandwich hand\" OR \"kitchenhand\" OR " +
                        "\"kitchen assistant\" OR \"kitchen staff\" OR " +
                        "\"casual kitchen hand\" OR \"kitchen hands\"",
                role = "hospitality_back_of_house"),
            SearchKeyword("au5", 2131951981,
                query = "\"barista\" OR \"experienced barista\" OR " +
                        "\"barista all rounder\" OR \"head barista\" OR \"cafe barista\" OR " +
                        "\"full time barista\" OR \"casual barista\"",
                role = "hospitality_barista"),
            SearchKeyword("au6", 2131951982,
                query = "\"bartender\" OR \"cocktail bartender\" OR \"bartenders\" OR " +
                        "\"cocktail bartenders\" OR \"casual bartender\" OR " +
                        "\"basement italian bartender\"",
                role = "hospitality_bartending"),
            SearchKeyword("au7", 2131951983,
                query = "\"chef\" OR \"cook\" OR \"sous chef\" OR \"chef de partie\" OR " +
                        "\"head chef\" OR \"chefs\" OR \"apprentice chef\" OR " +
                        "\"qualified chef\" OR \"pizza chef\"",
                role = "hospitality_chef_and_cooks"),
            SearchKeyword("au8", 2131951984,
                query = "\"wait staff\" OR \"waiter\" OR \"waitress\" OR " +
                        "\"wait staff and runners\" OR \"section waiter\" OR " +
                        "\"wait staff required\" OR \"bar and wait staff\"",
                role = "hospitality_front_of_house"),
            SearchKeyword("au9", 2131951987,
                query = "\"receptionist\" OR \"office administrator\" OR \"office assistant\" OR " +
                        "\"medical receptionist\" OR \"project administrator\" OR " +
                        "\"corporate receptionist\"",
                role = "office_and_admin"),
            SearchKeyword("au10", 2131951988,
                query = "\"retail assistant\" OR \"sales representative\" OR " +
                        "\"customer service representative\" OR \"customer service\" OR " +
                        "\"customer service officer\"",
                role = "retail_customer_service_and_sales"),
            SearchKeyword("au11", 2131951985,
                query = "\"no experience\" OR \"without experience\" OR \"entry level\" " +
                        "OR \"trainee\" OR \"apprentice\"",
                role = "no_experience")
        ),

        "bd" to listOf(
            SearchKeyword("bd0", 2131951973,
                query = "\"cleaner\" OR \"peon cum cleaner\" OR \"pool cleaner\"",
                role = "cleaning_services"),
            SearchKeyword("bd1", 2131951977,
                query = "\"driver\" OR \"delivery man\" OR " +
                        "\"specialist it service delivery\" OR \"delivery assistant\" " +
                        "OR \"pharmacy delivery man\" OR \"delivery rider\" OR " +
                        "\"courier\"",
                role = "drivers"),
            SearchKeyword("bd2", 2131951981,
                query = "\"barista\"",
                role = "hospitality_barista"),
            SearchKeyword("bd3", 2131951982,
                query = "\"bartender\"",
                role = "hospitality_bartending"),
            SearchKeyword("bd4", 2131951983,
                query = "\"chef\" OR \"cook\" OR \"sous chef\" " +
                        "OR \"commis chef\" OR \"hot kitchen chef\" OR " +
                        "\"executive chef\" OR \"assistant chef\" OR " +
                        "\"bakery chef\" OR \"residence chef\"",
                role = "hospitality_chef_and_cooks"),
            SearchKeyword("bd5", 2131951984,
                query = "\"waiter\" OR \"senior waiter\" OR " +
                        "\"web server administrator\" OR \"aws server administrator\" OR " +
                        "\"head waiter\" OR \"f&b hostess\" OR \"waiter food & beverage\"",
                role = "hospitality_front_of_house"),
            SearchKeyword("bd6", 2131951987,
                query = "\"receptionist\" OR \"office assistant\" OR " +
                        "\"customer support executive\" OR \"company secretary\" OR " +
                        "\"system administrator\" OR \"personal secretary\"",
                role = "office_and_admin"),
            SearchKeyword("bd7", 2131951988,
                query = "\"customer service executive\" OR \"sales representative\" " +
                        "OR \"customer service officer\" OR " +
                        "\"customer service representative\" OR \"cashier\"",
                role = "retail_customer_service_and_sales"),
            SearchKeyword("bd8", 2131951985,
                query = "\"no experience\" OR \"without experience\" OR \"entry level\" " +
                        "OR \"trainee\" OR \"apprentice\"",
                role = "no_experience")
        ),

        "br" to listOf(
            SearchKeyword("br0", 2131951973,
                query = "\"personal cleaner\" OR \"vacuum cleaner\"",
                role = "cleaning_services"),
            SearchKeyword("br1", 2131951975,
                query = "\"construction worker\"",
                role = "construction_and_labour"),
            SearchKeyword("br2", 2131951977,
                query = "\"atendente de delivery\" OR \"service delivery manager\" OR " +
                        "\"delivery manager\" OR \"atendente telefônico delivery\" OR " +
                        "\"atendente delivery\"",
                role = "drivers"),
            SearchKeyword("br3", 2131951981,
                query = "\"barista\" OR \"atendente barista\" OR \"vaga de barista\" OR " +
                        "\"vendedor barista\" OR \"barista jaraguá do sul\" OR " +
                        "\"auxiliar de barista\"",
                role = "hospitality_barista"),
            SearchKeyword("br4", 2131951982,
                query = "\"barman\" OR \"bartender\" OR " +
                        "\"vaga de barman\" OR \"auxiliar de barman\" OR " +
                        "\"barman de hotel\" OR \"garçom e barman\" OR " +
                        "\"vaga de bartender\"",
                role = "hospitality_bartending"),
            SearchKeyword("br5", 2131951983,
                query = "\"chefe de cozinha\" OR \"chefe de fila\" OR \"chef de cozinha\" OR " +
                        "\"subchefe de cozinha\" OR \"vaga de chefe de cozinha\" OR " +
                        "\"cozinheiro chefe\"",
                role = "hospitality_chef_and_cooks"),
            SearchKeyword("br6", 2131951984,
                query = "\"concierge\" OR \"hostess\" OR " +
                        "\"sql server and etl processes\" OR " +
                        "\"serverless software engineer\" OR " +
                        "\"concierge bilíngue\" OR \"dba de sql server\"",
                role = "hospitality_front_of_house"),
            SearchKeyword("br7", 2131951987,
                query = "\"data entry clerk\" OR \"salesforce administrator\" OR " +
                        "\"storage administrator\" OR \"network administrator\" OR " +
                        "\"database administrator\"",
                role = "office_and_admin"),
            SearchKeyword("br8", 2131951988,
                query = "\"analista de customer service\" OR \"sales representative\" OR " +
                        "\"inside sales representative\" OR \"assistente de customer service\" OR " +
                        "\"cashier\"",
                role = "retail_customer_service_and_sales"),
            SearchKeyword("br9", 2131951985,
                query = "\"sem experiência\" OR \"nivel Básico\" OR \"aprendiz\" " +
                        "OR \"principiante\" OR \"estagiário\" OR \"sem estudo\" " +
                        "OR \"no experience\" OR \"without experience\"",
                role = "no_experience")
        ),

        "ca" to listOf(
            SearchKeyword("ca0", 2131951973,
                query = "\"cleaner\" OR \"light duty cleaner\" OR \"heavy duty cleaner\" " +
                        "OR \"window cleaner\" OR \"office cleaner\" OR " +
                        "\"building cleaner\" OR \"commercial cleaner\"",
                role = "cleaning_services"),
            SearchKeyword("ca1", 2131951975,
                query = "\"general labourer\" OR \"general laborer\" OR \"laborer\" OR " +
                        "\"skilled laborer\" OR \"construction worker\" OR " +
                        "\"general labourers\"",
                role = "construction_and_labour"),
            SearchKeyword("ca2", 2131951977,
                query = "\"restaurant delivery\" OR \"food courier\" OR " +
                        "\"delivery driver\" OR \"food delivery driver\" OR " +
                        "\"school bus driver\" OR \"truck driver for broker\"",
                role = "drivers"),
            SearchKeyword("ca3", 2131951981,
                query = "\"barista\" OR \"starbucks barista\" OR " +
                        "\"starbucks barista part time\" OR \"commis barista\" OR " +
                        "\"starbucks barista pt\" OR \"starbuck's barista pt\"",
                role = "hospitality_barista"),
            SearchKeyword("ca4", 2131951982,
                query = "\"bartender\" OR \"barman\" OR " +
                        "\"banquet bartender\" OR \"barman ou barmaid\" OR " +
                        "\"mixologist\" OR \"full time bartender\" OR " +
                        "\"bartender buca osteria & bar\"",
                role = "hospitality_bartending"),
            SearchKeyword("ca5", 2131951983,
                query = "\"cook\" OR \"bakery clerk\" OR \"sous chef\" OR " +
                        "\"line cook\" OR \"baker\" OR \"chef d'équipe\" OR " +
                        "\"chef caissier\" OR \"chef d’équipe\" OR \"chef de partie\"",
                role = "hospitality_chef_and_cooks"),
            SearchKeyword("ca6", 2131951984,
                query = "\"server\" OR \"concierge\" OR \"banquet server\" OR " +
                        "\"host or hostess\" OR \"dining room server\" OR " +
                        "\"servers\" OR \"experienced servers\"",
                role = "hospitality_front_of_house"),
            SearchKeyword("ca7", 2131951987,
                query = "\"receptionist\" OR \"office administrator\" OR " +
                        "\"payroll administrator\" OR \"human resources administrator\" OR " +
                        "\"network administrator\"",
                role = "office_and_admin"),
            SearchKeyword("ca8", 2131951988,
                query = "\"cashier\" OR \"customer service representative\" OR " +
                        "\"cashier pt\" OR \"sales representative\" OR " +
                        "\"seasonal cashier\" OR \"cashier ft\"",
                role = "retail_customer_service_and_sales"),
            SearchKeyword("ca9", 2131951985,
                query = "\"no experience\" OR \"without experience\" OR \"entry level\" " +
                        "OR \"trainee\" OR \"apprentice\"",
                role = "no_experience")
        ),

        "cl" to listOf(
            SearchKeyword("cl0", 2131951977,
                query = "\"delivery manager\" OR \"service delivery manager\" " +
                        "OR \"delivery manager work\" OR \"security delivery manager\" " +
                        "OR \"data drive senior specialist\"",
                role = "drivers"),
            SearchKeyword("cl1", 2131951981,
                query = "\"barista\" OR \"barista part time\" OR \"se necesita " +
                        "barista concon\" OR \"barista preparador\" OR " +
                        "\"barista multifuncional talagante\"",
                role = "hospitality_barista"),
            SearchKeyword("cl2", 2131951982,
                query = "\"bartender\" OR \"barman\" OR " +
                        "\"bartender con experiencia\" OR \"lifestyle bartender\" OR " +
                        "\"bartender punta brasa las condes\"",
                role = "hospitality_bartending"),
            SearchKeyword("cl3", 2131951983,
                query = "\"cook\" OR \"chef ejecutivo\" OR \"sous chef\" OR " +
                        "\"chef\" OR \"chef de partie\" OR \"chef de cocina\" OR \"cocinero chef\" " +
                        "OR \"sub chef\" OR \"chef frutillar\"",
                role = "hospitality_chef_and_cooks"),
            SearchKeyword("cl4", 2131951984,
                query = "\"hostess\" OR \"platform server engineer\" OR \"food runners\" OR \"relator de sql server\" OR \"sql server senior\" OR " +
                        "\"concierge\" OR \"server akun\"",
                role = "hospitality_front_of_house"),
            SearchKeyword("cl5", 2131951987,
                query = "\"project administrator\" OR \"contract administrator\" OR \"database administrator\" OR \"sr panel administrator assoc\"",
                role = "office_and_admin"),
            SearchKeyword("cl6", 2131951988,
                query = "\"sales representative\" OR \"customer service\" OR " +
                        "\"customer service specialist\" OR " +
                        "\"technology sales representative iv\" OR \"customer service executive\"",
                role = "retail_customer_service_and_sales"),
            SearchKeyword("cl7", 2131951985,
                query = "\"sin experiencia\" OR \"nivel básico\" OR \"aprendiz\" OR \"principiante\" OR \"practicante\" OR \"sin estudios\" OR \"no experience\" OR \"without experience\"",
                role = "no_experience")
        ),

        "co" to listOf(
            SearchKeyword("co0", 2131951973,
                query = "\"cleaner colombia bogota\"",
                role = "cleaning_services"),
            SearchKeyword("co1", 2131951975,
                query = "\"roofing laborer\"",
                role = "construction_and_labour"),
            SearchKeyword("co2", 2131951977,
                query = "\"package delivery driver\" OR \"warehouse delivery driver\" " +
                        "OR \"mensajero courier\" OR \"delivery manager\" " +
                        "OR \"service delivery manager\"",
                role = "drivers"),
            SearchKeyword("co3", 2131951979,
                query = "\"stock replenishment executive\"",
                role = "factory_and_warehouse"),
            SearchKeyword("co4", 2131951981,
                query = "\"barista\" OR \"barista experto en bebidas\" OR " +
                        "\"barista bartender\" OR \"barista bogotá\" OR " +
                        "\"barista atención al cliente\" OR \"barista junior\"",
                role = "hospitality_barista"),
            SearchKeyword("co5", 2131951982,
                query = "\"bartender\" OR \"barman\" OR " +
                        "\"barman bartender\" OR \"mesero bartender\" OR " +
                        "\"bartender bilingüe\" OR \"mesero barman\" OR \"barman mesero\"",
                role = "hospitality_bartending"),
            SearchKeyword("co6", 2131951983,
                query = "\"chef\" OR \"cocinero chef\" OR \"chef ejecutivo\" " +
                        "OR \"chef operativa islas del rosario\" OR \"chef alta cocina\" " +
                        "OR \"chef jefe\" OR \"chef jefe de cocina\"",
                role = "hospitality_chef_and_cooks"),
            SearchKeyword("co7", 2131951984,
                query = "\"hostess\" OR \"road server\" OR \"dba sql server\" OR " +
                        "\"f&b server\" OR \"server\" OR \"conservero frutas\" OR " +
                        "\"f&b server cashier\" OR \"concierge\"",
                role = "hospitality_front_of_house"),
            SearchKeyword("co8", 2131951987,
                query = "\"gbs payroll administrator\" OR \"treasury administrator\" " +
                        "OR \"database administrator\" OR " +
                        "\"business system administrator\" OR \"receptionist\"",
                role = "office_and_admin"),
            SearchKeyword("co9", 2131951988,
                query = "\"customer service representative\" OR " +
                        "\"customer service\" OR \"customer services representative\" OR " +
                        "\"gbs customer service tel rep\"",
                role = "retail_customer_service_and_sales"),
            SearchKeyword("co10", 2131951985,
                query = "\"sin experiencia\" OR \"nivel básico\" " +
                        "OR \"aprendiz\" OR \"principiante\" OR " +
                        "\"practicante\" OR \"sin estudios\" OR " +
                        "\"no experience\" OR \"without experience\"",
                role = "no_experience")
        ),

        "ec" to listOf(
            SearchKeyword("ec0", 2131951977,
                query = "\"courier motorizados para cantones\" OR \"service delivery coordinator\" OR \"heavy truck driver\" OR \"motorizado delivery\" OR " +
                        "\"delivery shopper tipti\"",
                role = "drivers"),
            SearchKeyword("ec1", 2131951981,
                query = "\"barista\"",
                role = "hospitality_barista"),
            SearchKeyword("ec2", 2131951982,
                query = "\"bartender\"",
                role = "hospitality_bartending"),
            SearchKeyword("ec3", 2131951983,
                query = "\"chef gastronómico\" OR \"chef pastelero\" OR \"chef\" OR " +
                        "\"chef ejecutivo\" OR \"souz chef para empresa de catering\" OR " +
                        "\"chef de cocina\"",
                role = "hospitality_chef_and_cooks"),
            SearchKeyword("ec4", 2131951984,
                query = "\"hostess\"",
                role = "hospitality_front_of_house"),
            SearchKeyword("ec5", 2131951987,
                query = "\"customer support consultant\" OR \"business system administrator\" OR \"virtual receptionist\" OR \"customer support specialist\"",
                role = "office_and_admin"),
            SearchKeyword("ec6", 2131951988,
                query = "\"customer service\" OR \"nutrition sales representative\" OR " +
                        "\"sales representative\" OR \"freelance customer service agent\" OR " +
                        "\"sr sales representative\"",
                role = "retail_customer_service_and_sales"),
            SearchKeyword("ec7", 2131951985,
                query = "\"sin experiencia\" OR \"nivel básico\" OR \"aprendiz\" OR \"principiante\" OR \"practicante\" OR \"sin estudios\" OR \"no experience\" OR \"without experience\"",
                role = "no_experience")
        ),

        "es" to listOf(
            SearchKeyword("es0", 2131951973,
                query = "\"cleaners and housekeepers\" OR " +
                        "\"cleaner required\" OR " +
                        "\"search for house cleaner in palma\" OR " +
                        "\"hotel cleaners and porters\"",
                role = "cleaning_services"),
            SearchKeyword("es1", 2131951977,
                query = "\"service delivery manager\" OR \"package delivery driver\" " +
                        "OR \"delivery driver\" OR \"technical delivery manager\" " +
                        "OR \"data delivery lead\"",
                role = "drivers"),
            SearchKeyword("es2", 2131951981,
                query = "\"barista de tren en madrid\" OR " +
                        "\"baristas con experiencia en madrid\" OR " +
                        "\"starbucks cerca barista\" OR " +
                        "\"barista en bar de zumos\" OR " +
                        "\"barista\"",
                role = "hospitality_barista"),
            SearchKeyword("es3", 2131951982,
                query = "\"barman\" OR \"bartender\" OR " +
                        "\"bartender de tren en madrid\" OR " +
                        "\"camarero bartender\" OR " +
                        "\"barman i marmitó\" OR " +
                        "\"bartender marbella\"",
                role = "hospitality_bartending"),
            SearchKeyword("es4", 2131951983,
                query = "\"chef\" OR \"chef de partie\" OR \"pastry chef\" OR " +
                        "\"sous chef\" OR \"cook\" OR " +
                        "\"sushi chef\" OR \"executive chef\" OR " +
                        "\"chef ejecutivo\" OR \"chef de banquetes\"",
                role = "hospitality_chef_and_cooks"),
            SearchKeyword("es5", 2131951984,
                query = "\"hostess\" OR \"hostess marbella\" OR " +
                        "\"concierge\" OR \"dba sql server\" OR " +
                        "\"hostess madrid\" OR \"restaurant hostess\" OR " +
                        "\"concierge assistant trainee\"",
                role = "hospitality_front_of_house"),
            SearchKeyword("es6", 2131951987,
                query = "\"receptionist\" OR \"jr it administrator home office\" OR " +
                        "\"customer support representative\" OR \"store administrator\" OR " +
                        "\"office assistant\"",
                role = "office_and_admin"),
            SearchKeyword("es7", 2131951988,
                query = "\"customer service rep\" OR \"customer service\" OR " +
                        "\"sales representative\" OR \"customer service representative\" OR " +
                        "\"customer service manager\"",
                role = "retail_customer_service_and_sales"),
            SearchKeyword("es8", 2131951985,
                query = "\"sin experiencia\" OR \"nivel básico\" OR \"aprendiz\" OR " +
                        "\"principiante\" OR \"practicante\" OR \"sin estudios\" OR " +
                        "\"no experience\" OR \"without experience\"",
                role = "no_experience")
        ),

        "fr" to listOf(
            SearchKeyword("fr0", 2131951973,
                query = "\"cleaners\" OR \"general cleaners\" OR \"cleaner\" OR " +
                        "\"utility cleaner\" OR \"cleaner basic maintenance\" OR " +
                        "\"cleaners and housekeepers\"",
                role = "cleaning_services"),
            SearchKeyword("fr1", 2131951975,
                query = "\"general laborer\"",
                role = "construction_and_labour"),
            SearchKeyword("fr2", 2131951977,
                query = "\"delivery driver\" OR \"service delivery manager\" " +
                        "OR \"preparateur drive\" OR \"driver\" OR " +
                        "\"préparateur drive\" OR \"préparateur de commandes drive\"",
                role = "drivers"),
            SearchKeyword("fr3", 2131951981,
                query = "\"barista\" OR \"barista columbus café\" OR " +
                        "\"cdi etudiant barista columbus café\" OR " +
                        "\"barista en alternance\" OR \"barista serveur assistant manager\"",
                role = "hospitality_barista"),
            SearchKeyword("fr4", 2131951982,
                query = "\"barman\" OR \"chef barman\" OR " +
                        "\"bartender\" OR \"barman et serveur\" OR " +
                        "\"barman mixologue\" OR \"barman ou barmaid\" OR " +
                        "\"barman barmaid\"",
                role = "hospitality_bartending"),
            SearchKeyword("fr5", 2131951983,
                query = "\"chef de musique\" OR \"chef d'escouade\" OR " +
                        "\"chef de groupe maître de chien\" OR \"chef de patrouille\" OR " +
                        "\"chef de groupe soutien pétrolier\"",
                role = "hospitality_chef_and_cooks"),
            SearchKeyword("fr6", 2131951984,
                query = "\"manager conciergerie en indépendant\" OR " +
                        "\"développeur sql server\" OR \"responsable conciergerie\" OR " +
                        "\"dba sql server\" OR \"stage conciergerie\"",
                role = "hospitality_front_of_house"),
            SearchKeyword("fr7", 2131951987,
                query = "\"customer support specialist\" OR " +
                        "\"sales administrator\" OR \"customer support\" OR " +
                        "\"receptionist\" OR \"hr administrator\" OR " +
                        "\"customer support engineer\"",
                role = "office_and_admin"),
            SearchKeyword("fr8", 2131951988,
                query = "\"sales representative\" OR " +
                        "\"inside sales representative\" OR " +
                        "\"customer service representative\" OR " +
                        "\"field sales representatives\"",
                role = "retail_customer_service_and_sales"),
            SearchKeyword("fr9", 2131951985,
                query = "\"sans expérience\" OR \"débutant accepté\" OR " +
                        "\"stagiaires\" OR \"no experience\" OR " +
                        "\"without experience\" OR \"entry level\" OR " +
                        "\"trainee\" OR \"apprentice\"",
                role = "no_experience")
        ),

        "gb" to listOf(
            SearchKeyword("gb0", 2131951973,
                query = "\"campus facilities cleaners\" OR \"boarding house cleaners\" " +
                        "OR \"domestic cleaner\" OR \"cleaner\" OR " +
                        "\"domestic  cleaners\"",
                role = "cleaning_services"),
            SearchKeyword("gb1", 2131951975,
                query = "\"construction laborers\"",
                role = "construction_and_labour"),
            SearchKeyword("gb2", 2131951977,
                query = "\"delivery driver\" OR " +
                        "\"delivery driver yodel\" OR " +
                        "\"van driver for collection\" OR \"driver\" OR " +
                        "\"delivery driver doncaster\"",
                role = "drivers"),
            SearchKeyword("gb3", 2131951980,
                query = "\"kitchen staff\"",
                role = "hospitality_back_of_house"),
            SearchKeyword("gb4", 2131951982,
                query = "\"bartender\" OR " +
                        "\"senior bartender\"",
                role = "hospitality_bartending"),
            SearchKeyword("gb5", 2131951983,
                query = "\"sous chef\" OR " +
                        "\"chef de partie\" OR " +
                        "\"chef\" OR " +
                        "\"head chef\" OR " +
                        "\"commis chef\" OR " +
                        "\"assistant cook\" OR " +
                        "\"pasta chef\" OR " +
                        "\"trainee chef\"",
                role = "hospitality_chef_and_cooks"),
            SearchKeyword("gb6", 2131951984,
                query = "\"food & beverage server\" OR \"waiter\"",
                role = "hospitality_front_of_house"),
            SearchKeyword("gb7", 2131951987,
                query = "\"office administrator\" OR " +
                        "\"workshop administrator\" OR " +
                        "\"administrator\" OR " +
                        "\"care administrator\" OR " +
                        "\"finance administrator\"",
                role = "office_and_admin"),
            SearchKeyword("gb8", 2131951988,
                query = "\"product sales representative\" OR " +
                        "\"customer service advisor\" OR " +
                        "\"customer services representative\" OR " +
                        "\"sales representative\" OR " +
                        "\"retail assistant\"",
                role = "retail_customer_service_and_sales"),
            SearchKeyword("gb9", 2131951985,
                query = "\"no experience\" OR " +
                        "\"without experience\" OR " +
                        "\"entry level\" OR " +
                        "\"trainee\" OR " +
                        "\"apprentice\"",
                role = "no_experience")
        ),

        "hk" to listOf(
            SearchKeyword("hk0", 2131951973,
                query = "\"餐廳清潔員 cleaner\"",
                role = "cleaning_services"),
            SearchKeyword("hk1", 2131951977,
                query = "\"公司司機（company driver）\"",
                role = "drivers"),
            SearchKeyword("hk2", 2131951981,
                query = "\"barista 咖啡師\"",
                role = "hospitality_barista"),
            SearchKeyword("hk3", 2131951982,
                query = "\"專業調酒師 bartender\"",
                role = "hospitality_bartending"),
            SearchKeyword("hk4", 2131951983,
                query = "\"助理廚師 assistant chef\"",
                role = "hospitality_chef_and_cooks"),
            SearchKeyword("hk5", 2131951984,
                query = "\"服務員 server\"",
                role = "hospitality_front_of_house"),
            SearchKeyword("hk6", 2131951988,
                query = "\"customer service coordinator\"",
                role = "retail_customer_service_and_sales"),
            SearchKeyword("hk7", 2131951985,
                query = "\"no experience\" OR \"without experience\" OR \"entry level\" " +
                        "OR \"trainee\" OR \"apprentice\"",
                role = "no_experience")
        ),

        "id" to listOf(
            SearchKeyword("id0", 2131951977,
                query = "\"driver\" OR \"loker driver serabutan\" OR " +
                        "\"driver delivery area bandung\"",
                role = "drivers"),
            SearchKeyword("id1", 2131951981,
                query = "\"barista\" OR \"daily worker barista\" OR " +
                        "\"bartender & barista\" OR \"barista parttime\"",
                role = "hospitality_barista"),
            SearchKeyword("id2", 2131951982,
                query = "\"bartender\"",
                role = "hospitality_bartending"),
            SearchKeyword("id3", 2131951983,
                query = "\"cook\" OR \"cook helper\" OR \"chef\" OR " +
                        "\"pastry cook\" OR \"demi chef\" OR \"head chef\" OR " +
                        "\"sous chef\"",
                role = "hospitality_chef_and_cooks"),
            SearchKeyword("id4", 2131951984,
                query = "\"waitress\" OR \"waiter\" OR " +
                        "\"waiters\" OR \"hostess\" OR \"server\" OR " +
                        "\"waiter waiteress\"",
                role = "hospitality_front_of_house"),
            SearchKeyword("id5", 2131951987,
                query = "\"receptionist\" OR " +
                        "\"database administrator\" OR " +
                        "\"secretary\" OR " +
                        "\"intern web design & administrator\"",
                role = "office_and_admin"),
            SearchKeyword("id6", 2131951988,
                query = "\"customer service\" OR \"cashier\" OR " +
                        "\"sales representative\" OR " +
                        "\"customer service online\"",
                role = "retail_customer_service_and_sales"),
            SearchKeyword("id7", 2131951985,
                query = "\"tidak berpengalaman\" OR \"tanpa pengalaman\" OR " +
                        "\"entry level\" OR \"trainee\" OR \"magang\" OR " +
                        "\"intern\"",
                role = "no_experience")
        ),

        "ie" to listOf(
            SearchKeyword("ie0", 2131951973,
                query = "\"cleaner\" OR \"public area cleaner\" OR \"car cleaner\" OR " +
                        "\"night cleaner\" OR \"part time cleaner\" OR \"workplace cleaner\" " +
                        "OR \"warehouse cleaner\"",
                role = "cleaning_services"),
            SearchKeyword("ie1", 2131951975,
                query = "\"general labourer\" OR \"general labourers\"",
                role = "construction_and_labour"),
            SearchKeyword("ie2", 2131951977,
                query = "\"van delivery driver\" OR \"delivery driver\" OR " +
                        "\"forklift driver\" OR \"driver\" OR \"van driver\" OR " +
                        "\"hgv driver\" OR \"service delivery manager\"",
                role = "drivers"),
            SearchKeyword("ie3", 2131951981,
                query = "\"barista\" OR \"full time barista\" OR \"experienced barista\" " +
                        "OR \"barista cork city centre\" OR \"baristas\" OR " +
                        "\"barista and counter assistant\"",
                role = "hospitality_barista"),
            SearchKeyword("ie4", 2131951982,
                query = "\"bartender\" OR \"experienced bartender\" OR \"senior bartender\" " +
                        "OR \"bartenders\" OR \"mixologist\" OR \"cocktail bartender\" " +
                        "OR \"bartender experienced\"",
                role = "hospitality_bartending"),
            SearchKeyword("ie5", 2131951983,
                query = "\"chef de partie\" OR \"sous chef\" OR \"commis chef\" OR " +
                        "\"chef\" OR \"head chef\" OR \"breakfast chef\" OR " +
                        "\"senior chef de partie\" OR \"pastry chef\" OR \"chefs\"",
                role = "hospitality_chef_and_cooks"),
            SearchKeyword("ie6", 2131951984,
                query = "\"waiter\" OR \"wait staff\" OR \"food & beverage server\" " +
                        "OR \"server\" OR \"concierge\" OR \"experienced wait staff\" " +
                        "OR \"food runner\"",
                role = "hospitality_front_of_house"),
            SearchKeyword("ie7", 2131951987,
                query = "\"receptionist\" OR \"administrator\" OR " +
                        "\"office administrator\" OR \"hotel receptionist\" OR " +
                        "\"hr administrator\" OR \"accounts administrator\"",
                role = "office_and_admin"),
            SearchKeyword("ie8", 2131951988,
                query = "\"sales representative\" OR \"retail assistant\" OR " +
                        "\"customer service representative\" OR \"customer service agent\" " +
                        "OR \"customer service assistant\"",
                role = "retail_customer_service_and_sales"),
            SearchKeyword("ie9", 2131951985,
                query = "\"no experience\" OR \"without experience\" OR \"entry level\" " +
                        "OR \"trainee\" OR \"apprentice\"",
                role = "no_experience")
        ),

        "in" to listOf(
            SearchKeyword("in0", 2131951973,
                query = "\"housekeeping cleaner job in dubai\" OR \"hotel cleaner\" OR " +
                        "\"office cleaners\" OR \"cleaner\" OR " +
                        "\"housekeeping cleaner  in dubai\"",
                role = "cleaning_services"),
            SearchKeyword("in1", 2131951975,
                query = "\"construction laborer\" OR \"construction worker\" OR " +
                        "\"construction workers\" OR \"skilled construction workers\" OR " +
                        "\"professional construction worker\"",
                role = "construction_and_labour"),
            SearchKeyword("in2", 2131951977,
                query = "\"delivery manager\" OR " +
                        "\"service delivery manager\" OR \"driver\" OR " +
                        "\"delivery lead\" OR \"it delivery\" OR " +
                        "\"delivery head\" OR \"delivery driver\"",
                role = "drivers"),
            SearchKeyword("in3", 2131951981,
                query = "\"barista\" OR \"barista trainer\" OR " +
                        "\"starbucks barista\" OR \"senior barista\" OR " +
                        "\"trainee barista\" OR \"junior barista\" OR " +
                        "\"barista tranee\"",
                role = "hospitality_barista"),
            SearchKeyword("in4", 2131951982,
                query = "\"bartender\" OR \"mixologist\" OR " +
                        "\"job for bartender\" OR \"hotel bartender\" OR " +
                        "\"bartender job\" OR \"bartender needed\" OR " +
                        "\"barman\" OR \"head bartender\"",
                role = "hospitality_bartending"),
            SearchKeyword("in5", 2131951983,
                query = "\"chef de partie\" OR \"demi chef de partie\" OR " +
                        "\"executive chef\" OR \"sous chef\" OR " +
                        "\"chef de cuisine\" OR \"pastry chef\" OR " +
                        "\"commis chef\"",
                role = "hospitality_chef_and_cooks"),
            SearchKeyword("in6", 2131951984,
                query = "\"windows server administrator\" OR " +
                        "\"hostess\" OR \"concierge executive\" OR " +
                        "\"server administrator\" OR \"server engineer\" OR " +
                        "\"sql server developer\"",
                role = "hospitality_front_of_house"),
            SearchKeyword("in7", 2131951987,
                query = "\"customer support executive\" OR " +
                        "\"data entry clerk\" OR " +
                        "\"database administrator\" OR " +
                        "\"customer support representative\"",
                role = "office_and_admin"),
            SearchKeyword("in8", 2131951988,
                query = "\"customer service executive\" OR " +
                        "\"customer service representative\" OR " +
                        "\"sales representative\" OR " +
                        "\"inside sales representative\"",
                role = "retail_customer_service_and_sales"),
            SearchKeyword("in9", 2131951985,
                query = "\"no experience\" OR " +
                        "\"without experience\" OR " +
                        "\"entry level\" OR " +
                        "\"trainee\" OR " +
                        "\"apprentice\"",
                role = "no_experience")
        ),

        "mx" to listOf(
            SearchKeyword("mx0", 2131951981,
                query = "\"cafe solicita  auxiliar de barista\"",
                role = "hospitality_barista"),
            SearchKeyword("mx1", 2131951982,
                query = "\"ayudante de barman\"",
                role = "hospitality_bartending"),
            SearchKeyword("mx2", 2131951987,
                query = "\"customer support representative\"",
                role = "office_and_admin"),
            SearchKeyword("mx3", 2131951988,
                query = "\"customer service representative\"",
                role = "retail_customer_service_and_sales"),
            SearchKeyword("mx4", 2131951985,
                query = "\"sin experiencia\" OR \"nivel básico\" OR " +
                        "\"aprendiz\" OR \"principiante\" OR \"practicante\" " +
                        "OR \"sin estudios\" OR \"no experience\" OR " +
                        "\"without experience\"",
                role = "no_experience")
        ),

        "my" to listOf(
            SearchKeyword("my0", 2131951973,
                query = "\"cleaner\" OR \"office cleaner\" OR " +
                        "\"part time cleaner\" OR \"complex cleaner\" OR " +
                        "\"contruction site cleaner\" OR \"cleaner wanted\"",
                role = "cleaning_services"),
            SearchKeyword("my1", 2131951977,
                query = "\"lorry driver\" OR \"personal driver\" OR " +
                        "\"driver\" OR \"forklift driver\" OR " +
                        "\"lorry driver cum store assistant\" OR " +
                        "\"full time food delivery riders\"",
                role = "drivers"),
            SearchKeyword("my2", 2131951981,
                query = "\"barista\" OR \"full time barista @ bandar utama\" " +
                        "OR \"barista @ bandar sunway\" OR \"junior barista\" OR " +
                        "\"full time barista @ bandar sunway\"",
                role = "hospitality_barista"),
            SearchKeyword("my3", 2131951982,
                query = "\"bartender milk tea\" OR \"bartender\" OR " +
                        "\"milk tea bartender\"",
                role = "hospitality_bartending"),
            SearchKeyword("my4", 2131951983,
                query = "\"chef de partie\" OR \"commis chef\" OR " +
                        "\"cook\" OR \"demi chef\" OR \"sous chef\" OR " +
                        "\"chef\" OR \"assistant chef\" OR " +
                        "\"asian chef @ ido catering\"",
                role = "hospitality_chef_and_cooks"),
            SearchKeyword("my5", 2131951984,
                query = "\"waitress\" OR \"concierge\" OR " +
                        "\"pt restaurant server\" OR \"waiter\" OR " +
                        "\"part time restaurant server\" OR \"server\" OR " +
                        "\"f&b server\" OR \"restaurant server\"",
                role = "hospitality_front_of_house"),
            SearchKeyword("my6", 2131951987,
                query = "\"receptionist\" OR \"front office assistant\" OR " +
                        "\"administrator\" OR \"data entry clerk\" OR " +
                        "\"secretary\" OR \"conveyancing clerk secretary\"",
                role = "office_and_admin"),
            SearchKeyword("my7", 2131951988,
                query = "\"customer service\" OR " +
                        "\"customer service executive\" OR " +
                        "\"sales representative\" OR \"cashier\" OR " +
                        "\"customer service assistant\"",
                role = "retail_customer_service_and_sales"),
            SearchKeyword("my8", 2131951985,
                query = "\"no experience\" OR \"without experience\" OR " +
                        "\"entry level\" OR \"trainee\" OR \"apprentice\"",
                role = "no_experience")
        ),

        "nz" to listOf(
            SearchKeyword("nz0", 2131951973,
                query = "\"cleaner\" OR \"commercial cleaner\"",
                role = "cleaning_services"),
            SearchKeyword("nz1", 2131951975,
                query = "\"general labourer\"",
                role = "construction_and_labour"),
            SearchKeyword("nz2", 2131951977,
                query = "\"delivery driver\" OR \"delivery expert\" OR " +
                        "\"driver\"",
                role = "drivers"),
            SearchKeyword("nz3", 2131951980,
                query = "\"kitchen hand\" OR \"kitchen assistant\" OR " +
                        "\"chefs and kitchen staff asap\" OR " +
                        "\"house keeper and kitchen hand\" OR " +
                        "\"part time kitchen assistant\"",
                role = "hospitality_back_of_house"),
            SearchKeyword("nz4", 2131951981,
                query = "\"barista\"",
                role = "hospitality_barista"),
            SearchKeyword("nz5", 2131951983,
                query = "\"chef de partie\" OR \"chef\" OR " +
                        "\"head chef\" OR \"chefs\" OR " +
                        "\"chefs needed now\" OR \"chefs needed asap\" OR " +
                        "\"sous chef\" OR \"chefs needed\"",
                role = "hospitality_chef_and_cooks"),
            SearchKeyword("nz6", 2131951984,
                query = "\"senior waiter\" OR " +
                        "\"waiters & bar tenders\" OR " +
                        "\"wait staff\"",
                role = "hospitality_front_of_house"),
            SearchKeyword("nz7", 2131951987,
                query = "\"sales & service administrator\" OR " +
                        "\"office administrator\"",
                role = "office_and_admin"),
            SearchKeyword("nz8", 2131951988,
                query = "\"retail assistant\" OR " +
                        "\"customer service officer\"",
                role = "retail_customer_service_and_sales"),
            SearchKeyword("nz9", 2131951985,
                query = "\"no experience\" OR " +
                        "\"without experience\" OR " +
                        "\"entry level\" OR " +
                        "\"trainee\" OR " +
                        "\"apprentice\"",
                role = "no_experience")
        ),

        "pe" to listOf(
            SearchKeyword("pe0", 2131951973,
                query = "\"utility cleaner  steward\"",
                role = "cleaning_services"),
            SearchKeyword("pe1", 2131951977,
                query = "\"service delivery specialist\" OR " +
                        "\"motorizado delivery\" OR " +
                        "\"delivery motorizado\" OR " +
                        "\"delivery engineer\" OR " +
                        "\"delivery motorizado polleria\"",
                role = "drivers"),
            SearchKeyword("pe2", 2131951981,
                query = "\"barista\" OR " +
                        "\"barista turno tarde\" OR " +
                        "\"barista pueblo libre\" OR " +
                        "\"baristas\"",
                role = "hospitality_barista"),
            SearchKeyword("pe3", 2131951982,
                query = "\"bartender\" OR " +
                        "\"barman\" OR " +
                        "\"head bartender\" OR " +
                        "\"barman restaurante miraflores\" OR " +
                        "\"bartender mujer\" OR " +
                        "\"barman restaurante\" OR " +
                        "\"bartender full time\"",
                role = "hospitality_bartending"),
            SearchKeyword("pe4", 2131951983,
                query = "\"cook\" OR " +
                        "\"sous chef\" OR " +
                        "\"chef\" OR " +
                        "\"cook assistant\" OR " +
                        "\"chef parrillero y hornero\" OR " +
                        "\"comi chef\" OR " +
                        "\"chef de partie\" OR " +
                        "\"chef cocineros y meseras\"",
                role = "hospitality_chef_and_cooks"),
            SearchKeyword("pe5", 2131951984,
                query = "\"food & beverage server\"",
                role = "hospitality_front_of_house"),
            SearchKeyword("pe6", 2131951987,
                query = "\"administrator\" OR " +
                        "\"virtual receptionist\" OR " +
                        "\"finance application administrator\" OR " +
                        "\"customer support consultant\" OR " +
                        "\"hse administrator\"",
                role = "office_and_admin"),
            SearchKeyword("pe7", 2131951988,
                query = "\"sales representative\" OR " +
                        "\"customer service assistant\" OR " +
                        "\"customer service\" OR " +
                        "\"customer service executive\" OR " +
                        "\"specialist customer service\"",
                role = "retail_customer_service_and_sales"),
            SearchKeyword("pe8", 2131951985,
                query = "\"sin experiencia\" OR " +
                        "\"nivel básico\" OR " +
                        "\"aprendiz\" OR " +
                        "\"principiante\" OR " +
                        "\"practicante\" OR " +
                        "\"sin estudios\" OR " +
                        "\"no experience\" OR " +
                        "\"without experience\"",
                role = "no_experience")
        ),

        "ph" to listOf(
            SearchKeyword("ph0", 2131951973,
                query = "\"cleaner\" OR " +
                        "\"aircon cleaner\" OR " +
                        "\"tank cleaner\" OR " +
                        "\"ground cleaner\" OR " +
                        "\"general cleaner\" OR " +
                        "\"tank cleaner for navotas\" OR " +
                        "\"all around cleaner\"",
                role = "cleaning_services"),
            SearchKeyword("ph1", 2131951975,
                query = "\"laborer\" OR " +
                        "\"production laborer\" OR " +
                        "\"construction laborer\"",
                role = "construction_and_labour"),
            SearchKeyword("ph2", 2131951977,
                query = "\"company driver\" OR " +
                        "\"driver\" OR " +
                        "\"delivery driver\" OR " +
                        "\"truck driver\" OR " +
                        "\"delivery helper\" OR " +
                        "\"delivery truck driver\" OR " +
                        "\"warehouse truck driver\"",
                role = "drivers"),
            SearchKeyword("ph3", 2131951981,
                query = "\"barista\" OR " +
                        "\"full time barista\" OR " +
                        "\"all around barista\" OR " +
                        "\"milktea barista\" OR " +
                        "\"milk tea barista\" OR " +
                        "\"coffee shop barista\" OR " +
                        "\"barista cum cashier\"",
                role = "hospitality_barista"),
            SearchKeyword("ph4", 2131951982,
                query = "\"bartender\" OR " +
                        "\"barman\" OR " +
                        "\"bartender in siargao\" OR " +
                        "\"mixologist\" OR " +
                        "\"head bartender\"",
                role = "hospitality_bartending"),
            SearchKeyword("ph5", 2131951983,
                query = "\"line cook\" OR " +
                        "\"cook\" OR " +
                        "\"baker\" OR " +
                        "\"pastry chef\" OR " +
                        "\"sous chef\" OR " +
                        "\"pastry baker\" OR " +
                        "\"chef\" OR " +
                        "\"assistant cook\" OR " +
                        "\"head chef\" OR " +
                        "\"chef de partie\"",
                role = "hospitality_chef_and_cooks"),
            SearchKeyword("ph6", 2131951984,
                query = "\"waiter\" OR " +
                        "\"food server\" OR " +
                        "\"server\" OR " +
                        "\"concierge executive\" OR " +
                        "\"concierge\" OR " +
                        "\"hotel waiter waitress\" OR " +
                        "\"assistant hotel waiter waitress\"",
                role = "hospitality_front_of_house"),
            SearchKeyword("ph7", 2131951987,
                query = "\"receptionist\" OR " +
                        "\"office assistant\" OR " +
                        "\"front desk receptionist\" OR " +
                        "\"executive secretary\" OR " +
                        "\"secretary\" OR " +
                        "\"office secretary\"",
                role = "office_and_admin"),
            SearchKeyword("ph8", 2131951988,
                query = "\"customer service representative\" OR " +
                        "\"sales representative\" OR " +
                        "\"cashier\" OR " +
                        "\"hvac sales representative\" OR " +
                        "\"industrial sales representative\"",
                role = "retail_customer_service_and_sales"),
            SearchKeyword("ph9", 2131951985,
                query = "\"no experience\" OR " +
                        "\"without experience\" OR " +
                        "\"entry level\" OR " +
                        "\"trainee\" OR " +
                        "\"apprentice\"",
                role = "no_experience")
        ),

        "pt" to listOf(
            SearchKeyword("pt0", 2131951973,
                query = "\"pa cleaner\"",
                role = "cleaning_services"),
            SearchKeyword("pt1", 2131951977,
                query = "\"delivery manager\" OR " +
                        "\"service delivery manager\" OR " +
                        "\"tech delivery manager\" OR " +
                        "\"technical delivery lead\" OR " +
                        "\"delivery manager outsystems\"",
                role = "drivers"),
            SearchKeyword("pt2", 2131951981,
                query = "\"barista\"",
                role = "hospitality_barista"),
            SearchKeyword("pt3", 2131951982,
                query = "\"bartender\"",
                role = "hospitality_bartending"),
            SearchKeyword("pt4", 2131951983,
                query = "\"chefe de equipa\" OR " +
                        "\"chefe de secção\" OR " +
                        "\"chefe de cozinha\" OR " +
                        "\"chefe de manutenção sagres\" OR " +
                        "\"chefe de equipa comercial\" OR " +
                        "\"chefe de vendas\"",
                role = "hospitality_chef_and_cooks"),
            SearchKeyword("pt5", 2131951984,
                query = "\"dba sql server\" OR " +
                        "\"hostess\" OR " +
                        "\"sql server dba\" OR " +
                        "\"sql server developer\" OR " +
                        "\"server\" OR " +
                        "\"hostess de restauração\"",
                role = "hospitality_front_of_house"),
            SearchKeyword("pt6", 2131951987,
                query = "\"system administrator\" OR " +
                        "\"senior network administrator\" OR " +
                        "\"network administrator\" OR " +
                        "\"german customer support\" OR " +
                        "\"linux system administrator\"",
                role = "office_and_admin"),
            SearchKeyword("pt7", 2131951988,
                query = "\"dutch customer service expert\" OR " +
                        "\"german customer service\" OR " +
                        "\"german speaker customer service\" OR " +
                        "\"inside sales representative\"",
                role = "retail_customer_service_and_sales"),
            SearchKeyword("pt8", 2131951985,
                query = "\"sem experiência\" OR " +
                        "\"nivel Básico\" OR " +
                        "\"aprendiz\" OR " +
                        "\"principiante\" OR " +
                        "\"estagiário\" OR " +
                        "\"sem estudo\" OR " +
                        "\"no experience\" OR " +
                        "\"without experience\"",
                role = "no_experience")
        ),

        "sg" to listOf(
            SearchKeyword("sg0", 2131951973,
                query = "\"night hotel kitchen cleaner needed\" OR " +
                        "\"hotel kitchen cleaner hiring\" OR " +
                        "\"hotel night kitchen cleaner needed\" OR " +
                        "\"hotel pa cleaner\" OR " +
                        "\"cleaner\"",
                role = "cleaning_services"),
            SearchKeyword("sg1", 2131951975,
                query = "\"general labourer\"",
                role = "construction_and_labour"),
            SearchKeyword("sg2", 2131951977,
                query = "\"delivery driver\" OR " +
                        "\"driver\" OR " +
                        "\"personal driver\" OR " +
                        "\"delivery attendant\" OR " +
                        "\"warehouse assistant cum driver\" OR " +
                        "\"delivery assistant\"",
                role = "drivers"),
            SearchKeyword("sg3", 2131951979,
                query = "\"ecommerce store pick packer\"",
                role = "factory_and_warehouse"),
            SearchKeyword("sg4", 2131951981,
                query = "\"barista\" OR " +
                        "\"junior barista\" OR " +
                        "\"chief barista\" OR " +
                        "\"cafe barista\" OR " +
                        "\"ice cream barista\" OR " +
                        "\"tea barista\" OR " +
                        "\"bubble teaa barista & food service\"",
                role = "hospitality_barista"),
            SearchKeyword("sg5", 2131951982,
                query = "\"bartender\" OR " +
                        "\"head bartender\"",
                role = "hospitality_bartending"),
            SearchKeyword("sg6", 2131951983,
                query = "\"chef de partie\" OR " +
                        "\"cook\" OR " +
                        "\"sous chef\" OR " +
                        "\"junior sous chef\" OR " +
                        "\"chef\" OR " +
                        "\"preschool cook\" OR " +
                        "\"chef de partie wanted @ east coast\"",
                role = "hospitality_chef_and_cooks"),
            SearchKeyword("sg7", 2131951984,
                query = "\"part time server for bedok cafe\" OR " +
                        "\"cafe server for bukit merah cafe\" OR " +
                        "\"server\" OR " +
                        "\"backend server engineer\" OR " +
                        "\"restaurant server\" OR " +
                        "\"waitress\"",
                role = "hospitality_front_of_house"),
            SearchKeyword("sg8", 2131951987,
                query = "\"receptionist\" OR " +
                        "\"operations administrator\" OR " +
                        "\"office administrator\" OR " +
                        "\"administrator\" OR " +
                        "\"corporate secretary assistant\"",
                role = "office_and_admin"),
            SearchKeyword("sg9", 2131951988,
                query = "\"sales representative\" OR " +
                        "\"customer service officer\" OR " +
                        "\"customer service executive\" OR " +
                        "\"retail assistant\" OR " +
                        "\"part time retail assistant\"",
                role = "retail_customer_service_and_sales"),
            SearchKeyword("sg10", 2131951985,
                query = "\"no experience\" OR " +
                        "\"without experience\" OR " +
                        "\"entry level\" OR " +
                        "\"trainee\" OR " +
                        "\"apprentice\"",
                role = "no_experience")
        ),

        "th" to listOf(
            SearchKeyword("th0", 2131951981,
                query = "\"บาริสต้า barista\"",
                role = "hospitality_barista"),
            SearchKeyword("th1", 2131951987,
                query = "\"system administrator\" OR " +
                        "\"warehouse & administrators staff\" OR " +
                        "\"accounts administrator\"",
                role = "office_and_admin"),
            SearchKeyword("th2", 2131951988,
                query = "\"sales representative\"",
                role = "retail_customer_service_and_sales"),
            SearchKeyword("th3", 2131951985,
                query = "\"ไม่มีประสบการณ์\" OR " +
                        "\"ระดับเริ่มต้น\" OR " +
                        "\"ผู้ฝึกงาน\" OR " +
                        "\"ผู้ฝึกหัดงาน\" OR " +
                        "\"นักศึกษาฝึกงาน\" OR " +
                        "\"ไม่จบการศึกษา\" OR " +
                        "\"no experience\"",
                role = "no_experience")
        ),

        "us" to listOf(
            SearchKeyword("us0", 2131951973,
                query = "\"residential cleaner\" OR " +
                        "\"residential home cleaner\" OR " +
                        "\"janitorial cleaner\" OR " +
                        "\"house cleaner\"",
                role = "cleaning_services"),
            SearchKeyword("us1", 2131951975,
                query = "\"general laborer\" OR " +
                        "\"roofing laborer\"",
                role = "construction_and_labour"),
            SearchKeyword("us2", 2131951977,
                query = "\"school bus driver\" OR " +
                        "\"amazon package delivery driver\" OR " +
                        "\"logistic delivery driver\" OR " +
                        "\"delivery driver iii\" OR " +
                        "\"class b driver\"",
                role = "drivers"),
            SearchKeyword("us3", 2131951980,
                query = "\"kitchen team member\"",
                role = "hospitality_back_of_house"),
            SearchKeyword("us4", 2131951983,
                query = "\"line cook\" OR " +
                        "\"cook\" OR " +
                        "\"head chef\" OR " +
                        "\"prep cook\" OR " +
                        "\"breakfast cook\" OR " +
                        "\"experienced cook\"",
                role = "hospitality_chef_and_cooks"),
            SearchKeyword("us5", 2131951984,
                query = "\"busser\" OR " +
                        "\"server\"",
                role = "hospitality_front_of_house"),
            SearchKeyword("us6", 2131951987,
                query = "\"receptionist\" OR " +
                        "\"office assistant\" OR " +
                        "\"veterinary receptionist\" OR " +
                        "\"platform administrator\" OR " +
                        "\"customer support rep\"",
                role = "office_and_admin"),
            SearchKeyword("us7", 2131951988,
                query = "\"sales representative\" OR " +
                        "\"customer service representative\" OR " +
                        "\"inside sales representative\" OR " +
                        "\"front end cashier\" OR " +
                        "\"outside sales representative\"",
                role = "retail_customer_service_and_sales"),
            SearchKeyword("us8", 2131951985,
                query = "\"no experience\" OR " +
                        "\"without experience\" OR " +
                        "\"entry level\" OR " +
                        "\"trainee\" OR " +
                        "\"apprentice\"",
                role = "no_experience")
        ),

        "vn" to listOf(
            SearchKeyword("vn0", 2131951981,
                query = "\"barista\" OR " +
                        "\"barista technical sales\" OR " +
                        "\"trưởng quầy barista\"",
                role = "hospitality_barista"),
            SearchKeyword("vn1", 2131951982,
                query = "\"bartender\"",
                role = "hospitality_bartending"),
            SearchKeyword("vn2", 2131951983,
                query = "\"executive chef\" OR " +
                        "\"chef de partie\" OR " +
                        "\"nhân viên r&d chef\" OR " +
                        "\"sous chef\" OR " +
                        "\"catering chef\" OR " +
                        "\"head chef tại bizman sky\"",
                role = "hospitality_chef_and_cooks"),
            SearchKeyword("vn3", 2131951984,
                query = "\"hostess\"",
                role = "hospitality_front_of_house"),
            SearchKeyword("vn4", 2131951987,
                query = "\"database administrator\" OR " +
                        "\"system administrator\" OR " +
                        "\"sales administrator\" OR " +
                        "\"chairman secretary\" OR " +
                        "\"customer support\"",
                role = "office_and_admin"),
            SearchKeyword("vn5", 2131951988,
                query = "\"customer service\" OR " +
                        "\"customer service officer\" OR " +
                        "\"customer service teamleader shopee\" OR " +
                        "\"senior customer service\"",
                role = "retail_customer_service_and_sales"),
            SearchKeyword("vn6", 2131951985,
                query = "\"không có kinh nghiệm\" OR " +
                        "\"mới tốt nghiệp\" OR " +
                        "\"thực tập sinh\" OR " +
                        "\"học nghề\" OR " +
                        "\"học sinh nghỉ học\" OR " +
                        "\"no experience\"",
                role = "no_experience")
        ),

        "jse-id" to listOf(
            SearchKeyword("jse-id0", 2131951973,
                query = "\"cleaner\"",
                role = "cleaning_services"),
            SearchKeyword("jse-id1", 2131951977,
                query = "\"driver\" OR " +
                        "\"produksi & delivery\" OR " +
                        "\"driver pribadi\" OR " +
                        "\"belldriver\" OR " +
                        "\"driver pengiriman\"",
                role = "drivers"),
            SearchKeyword("jse-id2", 2131951981,
                query = "\"barista\" OR " +
                        "\"junior barista\" OR " +
                        "\"daily worker barista\" OR " +
                        "\"kitchen staff and barista\"",
                role = "hospitality_barista"),
            SearchKeyword("jse-id3", 2131951982,
                query = "\"bartender\"",
                role = "hospitality_bartending"),
            SearchKeyword("jse-id4", 2131951983,
                query = "\"cook\" OR " +
                        "\"cook helper\" OR " +
                        "\"chef\" OR " +
                        "\"baker\" OR " +
                        "\"chef de partie\" OR " +
                        "\"head chef\" OR " +
                        "\"sous chef\"",
                role = "hospitality_chef_and_cooks"),
            SearchKeyword("jse-id5", 2131951984,
                query = "\"waitress\" OR " +
                        "\"waiter\" OR " +
                        "\"waiter waiteress\" OR " +
                        "\"hostess\" OR " +
                        "\"waiters\" OR " +
                        "\"server\"",
                role = "hospitality_front_of_house"),
            SearchKeyword("jse-id6", 2131951987,
                query = "\"receptionist\"",
                role = "office_and_admin"),
            SearchKeyword("jse-id7", 2131951988,
                query = "\"cashier\" OR " +
                        "\"customer service\" OR " +
                        "\"cashier restaurant\" OR " +
                        "\"sales representative\"",
                role = "retail_customer_service_and_sales"),
            SearchKeyword("jse-id8", 2131951985,
                query = "\"tidak berpengalaman\" OR " +
                        "\"tanpa pengalaman\" OR " +
                        "\"entry level\" OR " +
                        "\"trainee\" OR " +
                        "\"magang\" OR " +
                        "\"intern\"",
                role = "no_experience")
        ),

        "jse-sg" to listOf(
            SearchKeyword("jse-sg0", 2131951973,
                query = "\"night hotel kitchen cleaner needed\" OR " +
                        "\"hotel kitchen cleaner hiring\" OR " +
                        "\"hotel night kitchen cleaner needed\" OR " +
                        "\"hotel pa cleaner\" OR " +
                        "\"cleaner\"",
                role = "cleaning_services"),
            SearchKeyword("jse-sg1", 2131951975,
                query = "\"general labourer\"",
                role = "construction_and_labour"),
            SearchKeyword("jse-sg2", 2131951977,
                query = "\"delivery driver\" OR " +
                        "\"driver\" OR " +
                        "\"personal driver\" OR " +
                        "\"delivery attendant\" OR " +
                        "\"warehouse assistant cum driver\" OR " +
                        "\"delivery assistant\"",
                role = "drivers"),
            SearchKeyword("jse-sg3", 2131951979,
                query = "\"ecommerce store pick packer\"",
                role = "factory_and_warehouse"),
            SearchKeyword("jse-sg4", 2131951981,
                query = "\"barista\" OR " +
                        "\"junior barista\" OR " +
                        "\"chief barista\" OR " +
                        "\"cafe barista\" OR " +
                        "\"ice cream barista\" OR " +
                        "\"tea barista\" OR " +
                        "\"bubble teaa barista & food service\"",
                role = "hospitality_barista"),
            SearchKeyword("jse-sg5", 2131951982,
                query = "\"bartender\" OR " +
                        "\"head bartender\"",
                role = "hospitality_bartending"),
            SearchKeyword("jse-sg6", 2131951983,
                query = "\"chef de partie\" OR " +
                        "\"cook\" OR " +
                        "\"sous chef\" OR " +
                        "\"junior sous chef\" OR " +
                        "\"chef\" OR " +
                        "\"preschool cook\" OR " +
                        "\"chef de partie wanted @ east coast\"",
                role = "hospitality_chef_and_cooks"),
            SearchKeyword("jse-sg7", 2131951984,
                query = "\"part time server for bedok cafe\" OR " +
                        "\"cafe server for bukit merah cafe\" OR " +
                        "\"server\" OR " +
                        "\"backend server engineer\" OR " +
                        "\"restaurant server\" OR " +
                        "\"waitress\"",
                role = "hospitality_front_of_house"),
            SearchKeyword("jse-sg8", 2131951987,
                query = "\"receptionist\" OR " +
                        "\"operations administrator\" OR " +
                        "\"office administrator\" OR " +
                        "\"administrator\" OR " +
                        "\"corporate secretary assistant\"",
                role = "office_and_admin"),
            SearchKeyword("jse-sg9", 2131951988,
                query = "\"sales representative\" OR " +
                        "\"customer service officer\" OR " +
                        "\"customer service executive\" OR " +
                        "\"retail assistant\" OR " +
                        "\"part time retail assistant\"",
                role = "retail_customer_service_and_sales"),
            SearchKeyword("jse-sg10", 2131951985,
                query = "\"no experience\" OR " +
                        "\"without experience\" OR " +
                        "\"entry level\" OR " +
                        "\"trainee\" OR " +
                        "\"apprentice\"",
                role = "no_experience")
        )
    )

    /** Returns the curated keywords for the given siteId, or an empty list if not covered. */
    fun queriesFor(siteId: String): List<SearchKeyword> =
        queriesBySite[siteId] ?: emptyList()
}
